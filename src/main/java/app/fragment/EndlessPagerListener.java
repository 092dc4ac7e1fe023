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
	private int loadedCount = 0;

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
		int count = pagerAdapter.getCount();
		if (page == count - 5) {
			// pageStep advances to loadedPage once the adapter has grown past the count of the
			// last trigger, so each new batch of pages allows one more trigger.
			if (count > loadedCount) {
				pageStep = loadedPage;
			}
			if (loadedPage < pageStep + 1) {
				loadedPage = pageStep + 1;
				loadedCount = count;
				return true;
			}
		}
		return false;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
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
