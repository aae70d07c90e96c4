/*
 * Two callbacks: one for entering a page and one for leaving it.
 */
package app.util;

public interface PageEventListener {
    void onPageEnter();

    void onPageExit();
}
