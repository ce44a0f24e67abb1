package app.listener;

import java.util.List;

/**
 * Two overloads deliver either one result or a list of results.
 */
public interface ValueListener {

    void onChanged(String result);

    void onChanged(List<String> result);

}
