package app.ui2;

import androidx.fragment.app.H_2;
import androidx.fragment.app.k0_2;
import androidx.fragment.app.p0;

import java.util.ArrayList;

/**
 * Pager adapter over two lists kept in step; index i in fragments matches index i in titles.
 */
public final class TabPagerAdapter extends p0 {
    public final ArrayList fragments = new ArrayList();
    public final ArrayList titles = new ArrayList();

    public TabPagerAdapter(k0_2 manager) {
        super(manager, 0);
    }

    @Override
    public final H_2 j(int i) {
        // No bounds check; i must be below c().
        return (H_2) this.fragments.get(i);
    }

    @Override
    public final int c() {
        return this.fragments.size();
    }

    @Override
    public final CharSequence d(int i) {
        return (CharSequence) this.titles.get(i);
    }

    /**
     * Always add through here so both lists stay the same length.
     */
    public final void addFragment(H_2 fragment, String str) {
        this.fragments.add(fragment);
        this.titles.add(str);
    }
}
