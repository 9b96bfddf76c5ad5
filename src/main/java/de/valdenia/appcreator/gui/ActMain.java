/*
 * Hosts the app's main screen: a header image, an optional ad bar and a ViewPager with one page
 * per configured content item. The content list is read from the configuration in onCreate and
 * kept in a static field. The static MyAdapter reads that field when it builds its fragments, so
 * the field must be filled before the adapter is created. Tab picks arrive through
 * onItemSelectedListener and move the pager, while page swipes recolor the matching entry in
 * FragTabs.tabItems, so both lists share one position index. The back key goes to the current page
 * first, then returns to the first page, then opens the quit dialog.
 */
package de.valdenia.appcreator.gui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bitzio.wrapper.BPAdView;
import com.bitzio.wrapper.PromoWrapper;

import de.valdenia.appcreator.R;
import de.valdenia.appcreator.config.ConfigurationUtility;
import de.valdenia.appcreator.config.Content;
import de.valdenia.appcreator.style.StyleUtility;

import java.util.ArrayList;

public class ActMain extends FragmentActivity implements TabItem.OnItemSelectedListener, BPAdView.BPAdViewListener,
        PromoWrapper.PromoWrapperListener
{
    private static final String TAG = "ActMain";
    private ConfigurationUtility configUtil;
    /**
     * Static so that MyAdapter, a static nested class, can read it; it is replaced on every
     * onCreate.
     */
    private static ArrayList<Content> contents;

    private ImageView ivHeader;
    private LinearLayout adView;

    private MyAdapter fragAdapter;
    private ViewPager mPager;

    /**
     * Holds the most recently created instance, set in onCreate.
     */
    public static Activity thisAct;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Passing null instead of savedInstanceState keeps FragmentActivity from restoring earlier
        // fragments, so the pager shows the fresh instances MyAdapter builds.
        super.onCreate(null);

        thisAct = this;

        configUtil = new ConfigurationUtility(this);
        // Must run before MyAdapter is built below, since its constructor iterates this list.
        contents = new ConfigurationUtility(getApplicationContext()).getConfiguration().getContents();

        setContentView(R.layout.act_main);

        // Get header and set it
        Drawable drawableHeader = configUtil.getConfiguration().getStyle().getHeader(getApplicationContext());
        ivHeader = (ImageView) findViewById(R.id.main_iv_header);
        if (drawableHeader != null)
        {
            ivHeader.setImageDrawable(drawableHeader);
            ivHeader.setBackgroundColor(StyleUtility.listItemBackgroundColor);
        }

        // Expects at least one content item; when the first page is full-screen HTML, the header
        // starts hidden.
        if (contents.get(0).type == Content.Type.FULLSCREENHTML)
        {
            ivHeader.setVisibility(View.GONE);
        }

        // Start the promo wrapper
        PromoWrapper.addPromoWrapperListener(this);
        PromoWrapper.appDidLaunch(findViewById(R.id.main_rl));

        // Get AdView and start the AdLoader
        if (configUtil.isAdbarEnabled())
        {
            adView = (LinearLayout) findViewById(R.id.main_ll_adview);
            // The BPAdView callbacks below set this view's visibility once an ad is displayed or
            // fails.
            BPAdView bpAdView = PromoWrapper.showAdAtTopOfView(adView);
            bpAdView.setBPAdViewListener(this);
        }

        // Create the pager adapter
        fragAdapter = new MyAdapter(getSupportFragmentManager(), this);

        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(fragAdapter);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
            {
                @Override
                public void onPageSelected(int position)
                {
                    // Relies on FragTabs.tabItems having the same order as contents, so the page
                    // position names the matching tab.
                    FragTabs.tabItems.get(position).updateTabColors();
                }

                @Override
                public void onPageScrollStateChanged(int state)
                {

                }

                @Override
                public void onPageScrolled(int position, float posOffset, int offsetPixel)
                {

                }

            });
    }

    /**
     * Called when a tab is picked. It shows or hides the header for full-screen HTML pages,
     * reloads a web page whose tab is picked again while it is already shown, then moves the pager
     * and the tab strip to the content's index in contents.
     */
    @Override
    public void onItemSelectedListener(Content content)
    {
        if (contents != null && content != null)
        {
            if (mPager != null)
            {
                if (FragTabs.tabItems != null)
                {
                    if (content.type == Content.Type.FULLSCREENHTML)
                    {
                        ivHeader.setVisibility(View.GONE);
                    }
                    else
                    {
                        ivHeader.setVisibility(View.VISIBLE);
                    }

                    // Selecting the page that is already visible would change nothing, so a web
                    // view is refreshed instead.
                    if (mPager.getCurrentItem() == contents.indexOf(content))
                    {
                        Fragment frag = fragAdapter.getItem(mPager.getCurrentItem());
                        // Matched by simple class name; getItem returns the adapter's stored
                        // instance, so the cast reaches the fragment on screen.
                        if (frag.getClass().getSimpleName().equalsIgnoreCase("FragWebView"))
                        {
                            ((FragWebView) frag).refresh();
                        }
                    }

                    mPager.setCurrentItem(contents.indexOf(content), true);
                    FragTabs.scrollToSelected(contents.indexOf(content));
                }
            }
        }

    }

    /**
     * For the back key, a FragRss or FragWebView page can handle it first, for example to step
     * back inside its own content. If it declines, any page other than the first jumps to page 0
     * and consumes the key, and page 0 opens DialogCustom with QUIT. Other keys get the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        boolean handled = false;

        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                Fragment frag = fragAdapter.getItem(mPager.getCurrentItem());

                if (frag.getClass().getSimpleName().equalsIgnoreCase("FragRss"))
                {
                    handled = ((FragRss) frag).backPressed();
                }
                else if (frag.getClass().getSimpleName().equalsIgnoreCase("FragWebView"))
                {
                    handled = ((FragWebView) frag).backPressed();
                }

                if (!handled)
                {
                    if (mPager.getCurrentItem() != 0)
                    {
                        mPager.setCurrentItem(0, true);
                        FragTabs.scrollToSelected(0);
                        handled = true;
                    }
                    else if (mPager.getCurrentItem() == 0)
                    {
                        Intent intent = new Intent(ActMain.this, DialogCustom.class);
                        // DialogCustom reads this enum under the "content" key to choose its texts
                        // and button actions.
                        intent.putExtra("content", DialogCustom.DialogContent.QUIT);
                        startActivity(intent);
                    }
                    else
                    {
                        handled = super.onKeyDown(keyCode, event);
                    }
                }
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    /** BPAdView listener */
    @Override
    public void BPAdViewDidDisplayAd(BPAdView adView)
    {
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void BPAdViewFailedToDisplayAd(BPAdView adView, Boolean displayingOtherAd)
    {
        // Hidden only when no other ad takes its place, so a fallback ad keeps the bar visible.
        if (!displayingOtherAd)
        {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean promoWrapperShouldShowOfferWall(PromoWrapper promoWrapper)
    {
        // Always false, so the offer wall is never requested.
        return false;
    }

    @Override
    public String BPAdViewGetAdmobKey(BPAdView adView)
    {
        return configUtil.getAdmobKey();
    }

    /**
     * Builds one fragment per content item up front, in the order of contents, so a page position
     * equals the content index. getItem returns these stored instances rather than new ones.
     */
    public static class MyAdapter extends FragmentPagerAdapter
    {
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();

        public MyAdapter(FragmentManager fm, Context context)
        {
            super(fm);
            for (Content page : contents)
            {
                // PDF, MOVIE and AUDIO share FragMedia; any type without its own case falls
                // through to the web view.
                switch (page.type)
                {
                    case PDF:
                    case MOVIE:
                    case AUDIO:
                        fragments.add(new FragMedia(page));
                        break;
                    case RSS:
                        fragments.add(new FragRss(page));
                        break;
                    case YOUTUBE:
                        fragments.add(new FragYoutube(page));
                        break;
                    // WEB and FULLSCREENHTML are shown as a web view.
                    default:
                        fragments.add(new FragWebView(page));
                        break;
                }
            }
        }

        @Override
        public int getCount()
        {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position)
        {
            return fragments.get(position);
        }
    }
}
