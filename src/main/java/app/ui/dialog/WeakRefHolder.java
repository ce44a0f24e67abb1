/*
 * Holds a VIEW through a WeakReference, which does not stop it from being garbage collected.
 */
package app.ui.dialog;

import java.lang.ref.WeakReference;

public class WeakRefHolder<VIEW> {
    public WeakReference<VIEW> viewRef;

}
