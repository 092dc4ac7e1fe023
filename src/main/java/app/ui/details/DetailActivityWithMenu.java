package app.ui.details;

/**
 * A detail screen that inflates its own options menu (BaseDetailActivity then adds none).
 */
public interface DetailActivityWithMenu {
}
