package butterknife.internal;

/**
 * ButterKnife ignores clicks for a moment after each click: its static flag comes back through a
 * post on the main looper. A test that ends right after a click leaves the flag off for every test
 * after it in the same sandbox; this turns it back on.
 */
public final class Clicks {

    private Clicks() {
    }

    public static void enable() {
        DebouncingOnClickListener.enabled = true;
    }
}
