/*
 * Bundles the views of a large form screen: containers, labels, two TextInputField inputs, a
 * switch, a ViewPager with a BubblePageIndicator, a list, a toolbar with its coordinator layout,
 * and six shimmer line bindings. The caller finds every view and passes them to the single
 * constructor, which only stores them; no lookup or check happens here. getRoot returns
 * headerContainer, not the coordinator layout or the scroll view.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import shimmeritems.ShimmerItemBinding;
import app.viewbinding.BoundView;

import com.ixnoto.components.views.inputs.TextInputField;
import com.shuhart.bubblepagerindicator.BubblePageIndicator;

public final class FormLayoutBinding implements BoundView {
	public final RelativeLayout headerContainer;

	public final RelativeLayout contentContainer;

	public final RelativeLayout footerContainer;

	public final TextView titleText;

	/**
	 * One of two FrameLayout fields along with overlayContainer; they arrive as the fifth and
	 * twenty-second constructor arguments, and swapping them would still compile.
	 */
	public final FrameLayout frameContainer;

	/**
	 * One of two AppCompatButton fields with secondaryButton; the constructor takes primaryButton
	 * sixth and secondaryButton thirty-eighth, so keep those positions apart when editing call
	 * sites.
	 */
	public final AppCompatButton primaryButton;

	public final RelativeLayout sectionContainer;

	public final TextView subtitleText;

	public final TextView descriptionText;

	/**
	 * The five row fields and footerRow are shimmer line bindings rather than views, so
	 * they are not part of the view tree returned by getRoot.
	 */
	public final ShimmerItemBinding rowOne;

	public final ShimmerItemBinding rowTwo;

	public final ShimmerItemBinding rowThree;

	public final ShimmerItemBinding rowFour;

	public final ShimmerItemBinding rowFive;

	public final RelativeLayout panelContainer;

	public final LinearLayout listContainer;

	public final ImageView iconImage;

	public final RelativeLayout bannerContainer;

	public final TextView bannerText;

	public final RelativeLayout actionContainer;

	public final TextView actionText;

	public final FrameLayout overlayContainer;

	public final TextView hintText;

	public final SwitchCompat enabledSwitch;

	public final RelativeLayout optionContainer;

	public final TextView optionTitle;

	/**
	 * One of the two TextInputField inputs; passwordInput is the other, taken twenty-seventh and
	 * thirty-second in the constructor.
	 */
	public final TextInputField emailInput;

	public final LinearLayout detailsContainer;

	public final TextView detailLabelOne;

	public final TextView detailLabelTwo;

	public final TextView detailLabelThree;

	public final TextInputField passwordInput;

	public final ViewPager pager;

	public final LinearLayout tabContainer;

	public final TextView tabTitle;

	public final RecyclerView itemList;

	public final ScrollView scrollContainer;

	public final AppCompatButton secondaryButton;

	public final ShimmerItemBinding footerRow;

	public final Toolbar toolbar;

	public final CoordinatorLayout coordinatorLayout;

	/**
	 * Last of the constructor's arguments, held beside pager.
	 */
	public final BubblePageIndicator pageIndicator;

	/**
	 * Takes 42 arguments matched by position only; eight are RelativeLayout and eleven are
	 * TextView, so swapping two of the same type still compiles and silently binds the wrong view.
	 * Keep every call site in exactly this order.
	 */
	public FormLayoutBinding(@NonNull RelativeLayout headerContainer,
			@NonNull RelativeLayout contentContainer,
			@NonNull RelativeLayout footerContainer, @NonNull TextView titleText,
			@NonNull FrameLayout frameContainer,
			@NonNull AppCompatButton primaryButton,
			@NonNull RelativeLayout sectionContainer,
			@NonNull TextView subtitleText, @NonNull TextView descriptionText,
			@NonNull ShimmerItemBinding rowOne, @NonNull ShimmerItemBinding rowTwo,
			@NonNull ShimmerItemBinding rowThree, @NonNull ShimmerItemBinding rowFour,
			@NonNull ShimmerItemBinding rowFive,
			@NonNull RelativeLayout panelContainer,
			@NonNull LinearLayout listContainer, @NonNull ImageView iconImage,
			@NonNull RelativeLayout bannerContainer, @NonNull TextView bannerText,
			@NonNull RelativeLayout actionContainer, @NonNull TextView actionText,
			@NonNull FrameLayout overlayContainer, @NonNull TextView hintText,
			@NonNull SwitchCompat enabledSwitch,
			@NonNull RelativeLayout optionContainer, @NonNull TextView optionTitle,
			@NonNull TextInputField emailInput,
			@NonNull LinearLayout detailsContainer, @NonNull TextView detailLabelOne,
			@NonNull TextView detailLabelTwo, @NonNull TextView detailLabelThree,
			@NonNull TextInputField passwordInput, @NonNull ViewPager pager,
			@NonNull LinearLayout tabContainer, @NonNull TextView tabTitle,
			@NonNull RecyclerView itemList, @NonNull ScrollView scrollContainer,
			@NonNull AppCompatButton secondaryButton,
			@NonNull ShimmerItemBinding footerRow, @NonNull Toolbar toolbar,
			@NonNull CoordinatorLayout coordinatorLayout,
			@NonNull BubblePageIndicator pageIndicator) {
		// Each field is assigned from the parameter of the same name in declaration order; the
		// fields are final, so a binding never points at other views after construction.
		this.headerContainer = headerContainer;
		this.contentContainer = contentContainer;
		this.footerContainer = footerContainer;
		this.titleText = titleText;
		this.frameContainer = frameContainer;
		this.primaryButton = primaryButton;
		this.sectionContainer = sectionContainer;
		this.subtitleText = subtitleText;
		this.descriptionText = descriptionText;
		this.rowOne = rowOne;
		this.rowTwo = rowTwo;
		this.rowThree = rowThree;
		this.rowFour = rowFour;
		this.rowFive = rowFive;
		this.panelContainer = panelContainer;
		this.listContainer = listContainer;
		this.iconImage = iconImage;
		this.bannerContainer = bannerContainer;
		this.bannerText = bannerText;
		this.actionContainer = actionContainer;
		this.actionText = actionText;
		this.overlayContainer = overlayContainer;
		this.hintText = hintText;
		this.enabledSwitch = enabledSwitch;
		this.optionContainer = optionContainer;
		this.optionTitle = optionTitle;
		this.emailInput = emailInput;
		this.detailsContainer = detailsContainer;
		this.detailLabelOne = detailLabelOne;
		this.detailLabelTwo = detailLabelTwo;
		this.detailLabelThree = detailLabelThree;
		this.passwordInput = passwordInput;
		this.pager = pager;
		this.tabContainer = tabContainer;
		this.tabTitle = tabTitle;
		this.itemList = itemList;
		this.scrollContainer = scrollContainer;
		this.secondaryButton = secondaryButton;
		this.footerRow = footerRow;
		this.toolbar = toolbar;
		this.coordinatorLayout = coordinatorLayout;
		this.pageIndicator = pageIndicator;
	}

	@Override
	@NonNull
	public View getRoot() {
		// Returns headerContainer, the first constructor argument; coordinatorLayout and
		// scrollContainer are held as fields but are not what getRoot reports.
		return headerContainer;
	}
}
