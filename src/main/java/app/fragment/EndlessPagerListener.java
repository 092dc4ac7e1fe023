package app.fragment;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Calls onLoadMore when the selected page is exactly five pages before the end.
 */
public abstract class EndlessPagerListener implements ViewPager.OnPageChangeListener {

	private final FragmentStatePagerAdapter pagerAdapter;
	private int loadedPage = 1;
	private int pageStep = 1;

	public EndlessPagerListener(FragmentStatePagerAdapter pagerAdapter) {
		this.pagerAdapter = pagerAdapter;
		// This covers adapters with only five pages, where page 0 is already near the end.
		if (isNearEnd(0)) {
			onLoadMore(loadedPage);
		}
	}
	
	/**
	 * True when the page is five pages before the end of the adapter and the next page was not loaded yet.
	 */
	private boolean isNearEnd(int page) {
		if (page == pagerAdapter.getCount() - 5) {
			// loadedPage starts at 1 and pageStep stays 1, so the first trigger raises loadedPage
			// to 2 and later checks return false.
			if (loadedPage < pageStep + 1) {
				loadedPage = pageStep + 1;
				return true;
			}
		}
		return false;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int page) {
		if (isNearEnd(page)) {
			onLoadMore(loadedPage);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
	public abstract void onLoadMore(int page);
}
