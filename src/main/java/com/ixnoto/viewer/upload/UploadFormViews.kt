/*
 * Gives the upload form's own names to views that FormLayoutBinding already holds. Each getter
 * returns the binding's view and creates none, so two names can reach one view, as photosViewPager
 * and photoPager both do. Only photoPoi and categoryRequiredError search the root by id, and they
 * do so on every read.
 */
package com.ixnoto.viewer.upload

import android.view.View
import android.widget.TextView
import app.binding.FormLayoutBinding
import com.ixnoto.viewer.R

// The upload form's names for the views of FormLayoutBinding (layout activity_upload_form_v2), in the
// order UploadFormActivityV2 binds them.
val FormLayoutBinding.advancedDetailsLayout get() = contentContainer
/**
 * The banner and its text are separate views: autoLicensingBanner is footerContainer and its text
 * is titleText.
 */
val FormLayoutBinding.autoLicensingBanner get() = footerContainer
val FormLayoutBinding.autoLicensingBannerText get() = titleText
val FormLayoutBinding.bottomBarLayout get() = frameContainer
val FormLayoutBinding.uploadButton get() = primaryButton
val FormLayoutBinding.categoryLayout get() = sectionContainer
val FormLayoutBinding.categoryText get() = subtitleText
val FormLayoutBinding.headerText get() = descriptionText
/**
 * Each of the five keyword shimmer names is its own view, rowOne to rowFive.
 */
val FormLayoutBinding.keywordShimmer1 get() = rowOne
val FormLayoutBinding.keywordShimmer2 get() = rowTwo
val FormLayoutBinding.keywordShimmer3 get() = rowThree
val FormLayoutBinding.keywordShimmer4 get() = rowFour
val FormLayoutBinding.keywordShimmer5 get() = rowFive
val FormLayoutBinding.keywordsLayout get() = panelContainer
val FormLayoutBinding.keywordsShimmerLayout get() = listContainer
val FormLayoutBinding.licensingInfoButton get() = iconImage
val FormLayoutBinding.licensingLayout get() = bannerContainer
val FormLayoutBinding.licensingDescription get() = bannerText
val FormLayoutBinding.locationLayout get() = actionContainer
val FormLayoutBinding.machineLearningBannerMessage get() = actionText
val FormLayoutBinding.machineLearningLayout get() = overlayContainer
val FormLayoutBinding.detailsTitle get() = hintText
val FormLayoutBinding.nsfwSwitch get() = enabledSwitch
val FormLayoutBinding.nsfwSwitchLayout get() = optionContainer
val FormLayoutBinding.photoDescriptionLabel get() = optionTitle
/**
 * The description field is the binding's emailInput and the title field, photoTitle, is its
 * passwordInput; code reading either gets those views.
 */
val FormLayoutBinding.photoDescription get() = emailInput
val FormLayoutBinding.photoKeywordsLayout get() = detailsContainer
val FormLayoutBinding.photoKeywords get() = detailLabelOne
val FormLayoutBinding.photoKeywordsTitle get() = detailLabelTwo
val FormLayoutBinding.photoLocation get() = detailLabelThree
val FormLayoutBinding.photoTitle get() = passwordInput
/**
 * photosViewPager and photoPager are one view, so state set through one name shows through the
 * other.
 */
val FormLayoutBinding.photosViewPager get() = pager
val FormLayoutBinding.photoPager get() = pager
val FormLayoutBinding.questLicensingBanner get() = tabContainer
val FormLayoutBinding.questLicensingBannerText get() = tabTitle
val FormLayoutBinding.recyclerView get() = itemList
val FormLayoutBinding.scrollView get() = scrollContainer
val FormLayoutBinding.tagsButton get() = secondaryButton
val FormLayoutBinding.titleShimmer get() = footerRow
/**
 * The snackbar anchor is the binding's coordinatorLayout.
 */
val FormLayoutBinding.uploadSnackbarLayout get() = coordinatorLayout
val FormLayoutBinding.viewpagerIndicator get() = pageIndicator

/** The location's place name, under the address. */
val FormLayoutBinding.photoPoi: TextView get() = root.findViewById(R.id.location_label)

/** Shown under the category row while no category is picked. */
val FormLayoutBinding.categoryRequiredError: View get() = root.findViewById(R.id.category_required_error)
