// Stand-in for the shrunk FragmentPagerAdapter subclass: getCount/getItem hand on to c()/l(position).
package androidx.fragment.app;

public abstract class y_2 extends FragmentPagerAdapter {
    public y_2(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public abstract int c();

    public abstract Fragment l(int position);

    @Override
    public int getCount() {
        return c();
    }

    @Override
    public Fragment getItem(int position) {
        return l(position);
    }
}
