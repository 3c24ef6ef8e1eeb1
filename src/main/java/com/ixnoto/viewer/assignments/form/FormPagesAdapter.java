/*
 * Supplies a view pager with the form's eighteen fragments, creating each at most once per adapter
 * and keeping it in a slot array so callers can reach the live page by index. getPage fills a slot
 * lazily through newPage, and getItem, getPageTitle and getPageSubtitle all go through it, so
 * asking for a title can create a page before the pager shows it. instantiateItem then overwrites
 * the slot with whatever fragment the fragment manager returns. The array length is the page
 * count, so newPage's cases must stay in step with it.
 */
package com.ixnoto.viewer.assignments.form;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.ixnoto.viewer.assignments.form.pages.AvailabilityPage;
import com.ixnoto.viewer.assignments.form.pages.BioPage;
import com.ixnoto.viewer.assignments.form.pages.CamerasPage;
import com.ixnoto.viewer.assignments.form.pages.DetailsPage;
import com.ixnoto.viewer.assignments.form.pages.EquipmentPage;
import com.ixnoto.viewer.assignments.form.pages.IntermediatePageFragment;
import com.ixnoto.viewer.assignments.form.pages.LanguagesPage;
import com.ixnoto.viewer.assignments.form.pages.LinksPage;
import com.ixnoto.viewer.assignments.form.pages.NamesPage;
import com.ixnoto.viewer.assignments.form.pages.RatesPage;
import com.ixnoto.viewer.assignments.form.pages.RatesQuestionPage;
import com.ixnoto.viewer.assignments.form.pages.ReviewPage;
import com.ixnoto.viewer.assignments.form.pages.ServicesPage;
import com.ixnoto.viewer.assignments.form.pages.SpecialtiesPage;
import com.ixnoto.viewer.assignments.form.pages.ThankYouPage;
import com.ixnoto.viewer.assignments.form.pages.UploadPortfolioPage;

/**
 * The assignments form's 18 pages, by the index that the activity and the pages jump to: the
 * about-you pages (0-3), services, rates, gear, languages and availability (4-11), the portfolio
 * (12), the review (13), the thank-you page (14), the language picker and its proficiency (15, 16)
 * and the intermediate page between the stages (17).
 */
public class FormPagesAdapter extends FragmentPagerAdapter {

    /**
     * One slot per page index, null until first use; its length is the count the pager reports.
     */
    private final FormPage[] pages = new FormPage[18];

    public FormPagesAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /** The page at {@code position}: the one the pager shows once it made it. */
    public FormPage getPage(int position) {
        // An index outside 0-17 throws ArrayIndexOutOfBoundsException here, before newPage is
        // reached.
        if (pages[position] == null) {
            pages[position] = newPage(position);
        }
        return pages[position];
    }

    @Override
    public Fragment getItem(int position) {
        return getPage(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // After recreation the fragment manager hands back the restored page instead of getItem's.
        FormPage page = (FormPage) super.instantiateItem(container, position);
        // Storing the returned instance makes getPage hand out the fragment the pager actually
        // shows, not a separate one that was never attached.
        pages[position] = page;
        return page;
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getPage(position).getTitle();
    }

    public CharSequence getPageSubtitle(int position) {
        return getPage(position).getSubtitle();
    }

    private static FormPage newPage(int position) {
        switch (position) {
            case 0: return NamesPage.newInstance();
            case 1: return DetailsPage.newInstance();
            case 2: return LinksPage.newInstance();
            case 3: return BioPage.newInstance();
            case 4: return ServicesPage.newInstance();
            case 5: return SpecialtiesPage.newInstance();
            case 6: return RatesQuestionPage.newInstance();
            case 7: return RatesPage.newInstance();
            case 8: return CamerasPage.newInstance();
            case 9: return EquipmentPage.newInstance();
            case 10: return LanguagesPage.newInstance();
            case 11: return AvailabilityPage.newInstance();
            case 12: return UploadPortfolioPage.newInstance();
            case 13: return ReviewPage.newInstance();
            case 14: return (FormPage) ThankYouPage.newInstance();
            case 15: return LanguageSelectionFragment.newInstance();
            case 16: return LanguageProficiencyFragment.newInstance();
            // In practice only index 17 lands here, since getPage rejects any index past the end
            // of the array.
            default: return IntermediatePageFragment.newInstance();
        }
    }
}
