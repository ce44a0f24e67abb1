package app.wheel.scroll;

/**
 * Reports how many items a source holds, through a single method.
 */
public interface ItemCounter {
    int getItemCount();
}
