/*
 * Callback for a tapped cell, given the adapter position it was bound at.
 */
package app.adapter;

public interface OnItemClickListener {
    void onItemClick(int pos);
}
