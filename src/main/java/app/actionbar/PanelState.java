package app.actionbar;

/**
 * A menu panel of the window: its feature id and the menu it shows.
 */
public final class PanelState {

    public final int featureId;
    public j.o_2 menu;

    public PanelState(int featureId) {
        this.featureId = featureId;
    }
}
