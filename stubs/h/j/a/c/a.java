package h.j.a.c;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the page holder of the Banner library (not served; named as its callers call it):
 * makes the view of one banner page from its data.
 */
public interface a<T> {
    View a(Context context, int position, T data);
}
