/*
 * A span of item indexes. getLastIndex returns start + count - 1, so start 3 and count 2 give 4,
 * and count 0 gives start - 1, which is an empty range.
 */
package app.wheel.scroll;

public class ItemRange {
    public int start = 0;
    public int count = 0;

    public ItemRange() {
    }

    public ItemRange(int start, int count) {
        this.start = start;
        this.count = count;
    }

    public int getLastIndex() {
        return start + count - 1;
    }
}
