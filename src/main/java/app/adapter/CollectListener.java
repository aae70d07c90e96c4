/*
 * Callbacks from CollectAdapter for a tapped row or its tapped delete button, given by position.
 */
package app.adapter;

public interface CollectListener {
    void onItemSelected(int pos);

    void delete(int pos);
}
