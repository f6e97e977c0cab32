package app.rx.internal;

/**
 * An enumeration representing click event.
 */
public enum ClickEvent {
    /**
     * The one value emitted for every click. It carries no data.
     */
    INSTANCE
}
