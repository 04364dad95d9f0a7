/*
 * Inflates or wraps the donate_advanced_dialog_v5_only_subs layout and holds typed references to
 * its root LinearLayout and to every view that bind looks up by id. Callers start either from one
 * of the two inflate overloads, which inflate the layout and pass the result to bind, or from bind
 * directly on a view hierarchy that already exists. bind resolves each id in a fixed order and
 * stops at the first id it cannot find, throwing a NullPointerException that names that id, so an
 * instance only exists when every lookup succeeded. Each field is final and set once by the
 * private constructor, and getRoot returns the same root view on every call.
 */
package com.bravolor.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravolor.mainmodel.custom.DialogTitle;
import com.bravolor.model.R;
import com.google.android.material.card.MaterialCardView;

public final class DonateAdvancedDialogV5OnlySubsBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, returned by getRoot. bind gets it by casting the view it is
   * given, so the layout's top element must be a LinearLayout or bind throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as DialogTitle rather than a framework TextView, so the layout must declare that class,
   * or a subclass of it, for the alertTitle id.
   */
  @NonNull
  public final DialogTitle alertTitle;

  /**
   * button1 to button3 are resolved from R.id.button1, R.id.button2 and R.id.button3 in that
   * order; when several are absent, only the first absent one is reported.
   */
  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  /**
   * Panel fields such as buttonPanel, contentPanel and topPanel are typed as LinearLayout, and
   * bind requires each of them to be present even if no caller ever touches it.
   */
  @NonNull
  public final LinearLayout buttonPanel;

  /**
   * The matching _image and _text views are separate fields, and each is looked up from the root,
   * not from this layout.
   */
  @NonNull
  public final LinearLayout buttonRemoveAds;

  @NonNull
  public final ImageView buttonRemoveAdsImage;

  @NonNull
  public final TextView buttonRemoveAdsText;

  /**
   * Button bound from R.id.consume; like every field it is required, so a layout without this id
   * cannot be bound with this class.
   */
  @NonNull
  public final Button consume;

  @NonNull
  public final LinearLayout contentPanel;

  /**
   * Each donate button size (large, medium, small, xl, xxl) is bound as four fields: a
   * LinearLayout, an ImageView and two TextViews, the RemoveAdText one and the Text one. bind
   * finds each of them by its own id from the root.
   */
  @NonNull
  public final LinearLayout donateButtonLarge;

  @NonNull
  public final ImageView donateButtonLargeImage;

  @NonNull
  public final TextView donateButtonLargeRemoveAdText;

  @NonNull
  public final TextView donateButtonLargeText;

  @NonNull
  public final LinearLayout donateButtonMedium;

  @NonNull
  public final ImageView donateButtonMediumImage;

  @NonNull
  public final TextView donateButtonMediumRemoveAdText;

  @NonNull
  public final TextView donateButtonMediumText;

  @NonNull
  public final LinearLayout donateButtonSmall;

  @NonNull
  public final ImageView donateButtonSmallImage;

  @NonNull
  public final TextView donateButtonSmallRemoveAdText;

  @NonNull
  public final TextView donateButtonSmallText;

  @NonNull
  public final LinearLayout donateButtonXl;

  @NonNull
  public final ImageView donateButtonXlImage;

  @NonNull
  public final TextView donateButtonXlRemoveAdText;

  @NonNull
  public final TextView donateButtonXlText;

  @NonNull
  public final LinearLayout donateButtonXxl;

  @NonNull
  public final ImageView donateButtonXxlImage;

  @NonNull
  public final TextView donateButtonXxlRemoveAdText;

  @NonNull
  public final TextView donateButtonXxlText;

  /**
   * Checkbox fields are ImageViews, not CheckBox widgets, so the view type itself holds no checked
   * state; each pairs with the Price TextView declared after it.
   */
  @NonNull
  public final ImageView donateLargeCheckbox;

  @NonNull
  public final TextView donateLargePrice;

  @NonNull
  public final ImageView donateMediumCheckbox;

  @NonNull
  public final TextView donateMediumPrice;

  @NonNull
  public final ImageView donateSmallCheckbox;

  @NonNull
  public final TextView donateSmallPrice;

  @NonNull
  public final ImageView donateXlCheckbox;

  @NonNull
  public final TextView donateXlPrice;

  @NonNull
  public final ImageView donateXxlCheckbox;

  @NonNull
  public final TextView donateXxlPrice;

  @NonNull
  public final ImageView icon;

  /**
   * MaterialCardView from the Material Components library; the old, pro and standard plan groups
   * each bind one such card together with price and text views.
   */
  @NonNull
  public final MaterialCardView oldPlanCardView;

  @NonNull
  public final TextView oldPlanPrice;

  @NonNull
  public final TextView oldPlanText;

  @NonNull
  public final Button proPlanButton;

  /**
   * The pro plan group binds a button, a card, two free-trial TextViews, a LinearLayout and price
   * and text views; the standard plan group below binds the same set under standard_plan ids.
   */
  @NonNull
  public final MaterialCardView proPlanCardView;

  /**
   * The two free-trial TextViews have distinct ids, pro_plan_free_trial_1 and
   * pro_plan_free_trial_2, and bind checks each one separately.
   */
  @NonNull
  public final TextView proPlanFreeTrial1;

  @NonNull
  public final TextView proPlanFreeTrial2;

  @NonNull
  public final LinearLayout proPlanLayout;

  @NonNull
  public final TextView proPlanPrice;

  @NonNull
  public final TextView proPlanText;

  /**
   * removeAdsCheckbox and removeAdsPrice follow the same ImageView plus TextView pairing as the
   * donate checkbox and price fields.
   */
  @NonNull
  public final ImageView removeAdsCheckbox;

  @NonNull
  public final TextView removeAdsPrice;

  /**
   * A LinearLayout bound like the remove-ads and donate groups, with its image and text views held
   * as separate fields.
   */
  @NonNull
  public final LinearLayout showRewardedAd;

  @NonNull
  public final ImageView showRewardedAdImage;

  @NonNull
  public final TextView showRewardedAdText;

  @NonNull
  public final Button standardPlanButton;

  @NonNull
  public final MaterialCardView standardPlanCardView;

  @NonNull
  public final TextView standardPlanFreeTrial1;

  @NonNull
  public final TextView standardPlanFreeTrial2;

  @NonNull
  public final LinearLayout standardPlanLayout;

  @NonNull
  public final TextView standardPlanPrice;

  @NonNull
  public final TextView standardPlanText;

  /**
   * titleTemplate and topPanel are the last two ids bind resolves, so a layout missing only one of
   * them is reported only after every earlier lookup has passed.
   */
  @NonNull
  public final LinearLayout titleTemplate;

  @NonNull
  public final LinearLayout topPanel;

  private DonateAdvancedDialogV5OnlySubsBinding(@NonNull LinearLayout rootView,
      @NonNull DialogTitle alertTitle, @NonNull Button button1, @NonNull Button button2,
      @NonNull Button button3, @NonNull LinearLayout buttonPanel,
      @NonNull LinearLayout buttonRemoveAds, @NonNull ImageView buttonRemoveAdsImage,
      @NonNull TextView buttonRemoveAdsText, @NonNull Button consume,
      @NonNull LinearLayout contentPanel, @NonNull LinearLayout donateButtonLarge,
      @NonNull ImageView donateButtonLargeImage, @NonNull TextView donateButtonLargeRemoveAdText,
      @NonNull TextView donateButtonLargeText, @NonNull LinearLayout donateButtonMedium,
      @NonNull ImageView donateButtonMediumImage,
      @NonNull TextView donateButtonMediumRemoveAdText, @NonNull TextView donateButtonMediumText,
      @NonNull LinearLayout donateButtonSmall, @NonNull ImageView donateButtonSmallImage,
      @NonNull TextView donateButtonSmallRemoveAdText, @NonNull TextView donateButtonSmallText,
      @NonNull LinearLayout donateButtonXl, @NonNull ImageView donateButtonXlImage,
      @NonNull TextView donateButtonXlRemoveAdText, @NonNull TextView donateButtonXlText,
      @NonNull LinearLayout donateButtonXxl, @NonNull ImageView donateButtonXxlImage,
      @NonNull TextView donateButtonXxlRemoveAdText, @NonNull TextView donateButtonXxlText,
      @NonNull ImageView donateLargeCheckbox, @NonNull TextView donateLargePrice,
      @NonNull ImageView donateMediumCheckbox, @NonNull TextView donateMediumPrice,
      @NonNull ImageView donateSmallCheckbox, @NonNull TextView donateSmallPrice,
      @NonNull ImageView donateXlCheckbox, @NonNull TextView donateXlPrice,
      @NonNull ImageView donateXxlCheckbox, @NonNull TextView donateXxlPrice, @NonNull ImageView icon,
      @NonNull MaterialCardView oldPlanCardView, @NonNull TextView oldPlanPrice,
      @NonNull TextView oldPlanText, @NonNull Button proPlanButton,
      @NonNull MaterialCardView proPlanCardView, @NonNull TextView proPlanFreeTrial1,
      @NonNull TextView proPlanFreeTrial2, @NonNull LinearLayout proPlanLayout,
      @NonNull TextView proPlanPrice, @NonNull TextView proPlanText,
      @NonNull ImageView removeAdsCheckbox, @NonNull TextView removeAdsPrice,
      @NonNull LinearLayout showRewardedAd, @NonNull ImageView showRewardedAdImage,
      @NonNull TextView showRewardedAdText, @NonNull Button standardPlanButton,
      @NonNull MaterialCardView standardPlanCardView, @NonNull TextView standardPlanFreeTrial1,
      @NonNull TextView standardPlanFreeTrial2, @NonNull LinearLayout standardPlanLayout,
      @NonNull TextView standardPlanPrice, @NonNull TextView standardPlanText,
      @NonNull LinearLayout titleTemplate, @NonNull LinearLayout topPanel) {
    // Plain assignments with no checks. Many parameters share a type, so the argument order in
    // bind must match this list exactly: a swapped pair would still compile but bind the wrong
    // view.
    this.rootView = rootView;
    this.alertTitle = alertTitle;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.buttonPanel = buttonPanel;
    this.buttonRemoveAds = buttonRemoveAds;
    this.buttonRemoveAdsImage = buttonRemoveAdsImage;
    this.buttonRemoveAdsText = buttonRemoveAdsText;
    this.consume = consume;
    this.contentPanel = contentPanel;
    this.donateButtonLarge = donateButtonLarge;
    this.donateButtonLargeImage = donateButtonLargeImage;
    this.donateButtonLargeRemoveAdText = donateButtonLargeRemoveAdText;
    this.donateButtonLargeText = donateButtonLargeText;
    this.donateButtonMedium = donateButtonMedium;
    this.donateButtonMediumImage = donateButtonMediumImage;
    this.donateButtonMediumRemoveAdText = donateButtonMediumRemoveAdText;
    this.donateButtonMediumText = donateButtonMediumText;
    this.donateButtonSmall = donateButtonSmall;
    this.donateButtonSmallImage = donateButtonSmallImage;
    this.donateButtonSmallRemoveAdText = donateButtonSmallRemoveAdText;
    this.donateButtonSmallText = donateButtonSmallText;
    this.donateButtonXl = donateButtonXl;
    this.donateButtonXlImage = donateButtonXlImage;
    this.donateButtonXlRemoveAdText = donateButtonXlRemoveAdText;
    this.donateButtonXlText = donateButtonXlText;
    this.donateButtonXxl = donateButtonXxl;
    this.donateButtonXxlImage = donateButtonXxlImage;
    this.donateButtonXxlRemoveAdText = donateButtonXxlRemoveAdText;
    this.donateButtonXxlText = donateButtonXxlText;
    this.donateLargeCheckbox = donateLargeCheckbox;
    this.donateLargePrice = donateLargePrice;
    this.donateMediumCheckbox = donateMediumCheckbox;
    this.donateMediumPrice = donateMediumPrice;
    this.donateSmallCheckbox = donateSmallCheckbox;
    this.donateSmallPrice = donateSmallPrice;
    this.donateXlCheckbox = donateXlCheckbox;
    this.donateXlPrice = donateXlPrice;
    this.donateXxlCheckbox = donateXxlCheckbox;
    this.donateXxlPrice = donateXxlPrice;
    this.icon = icon;
    this.oldPlanCardView = oldPlanCardView;
    this.oldPlanPrice = oldPlanPrice;
    this.oldPlanText = oldPlanText;
    this.proPlanButton = proPlanButton;
    this.proPlanCardView = proPlanCardView;
    this.proPlanFreeTrial1 = proPlanFreeTrial1;
    this.proPlanFreeTrial2 = proPlanFreeTrial2;
    this.proPlanLayout = proPlanLayout;
    this.proPlanPrice = proPlanPrice;
    this.proPlanText = proPlanText;
    this.removeAdsCheckbox = removeAdsCheckbox;
    this.removeAdsPrice = removeAdsPrice;
    this.showRewardedAd = showRewardedAd;
    this.showRewardedAdImage = showRewardedAdImage;
    this.showRewardedAdText = showRewardedAdText;
    this.standardPlanButton = standardPlanButton;
    this.standardPlanCardView = standardPlanCardView;
    this.standardPlanFreeTrial1 = standardPlanFreeTrial1;
    this.standardPlanFreeTrial2 = standardPlanFreeTrial2;
    this.standardPlanLayout = standardPlanLayout;
    this.standardPlanPrice = standardPlanPrice;
    this.standardPlanText = standardPlanText;
    this.titleTemplate = titleTemplate;
    this.topPanel = topPanel;
  }

  /**
   * Satisfies ViewBinding by returning the stored root; the narrower LinearLayout return type is a
   * covariant override of the interface's View return type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a parent and is not
   * attached; the caller must add getRoot() to a container or window itself.
   */
  @NonNull
  public static DonateAdvancedDialogV5OnlySubsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly. When it is false, parent may be null and is only passed on to the inflater.
   */
  @NonNull
  public static DonateAdvancedDialogV5OnlySubsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asked to attach; passing parent
    // still lets the inflater build layout params for the root from that parent.
    View root = inflater.inflate(R.layout.donate_advanced_dialog_v5_only_subs, parent, false);
    // Attaching after inflation keeps root as the inflated LinearLayout itself. Had the inflater
    // attached it, inflate would have returned parent instead, and bind would have received the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run on the freshly inflated root, so a layout that lacks any bound id fails here
    // with the NullPointerException thrown by bind.
    return bind(root);
  }

  /**
   * Works on any non-null view hierarchy, whether inflated here or elsewhere; rootView must be a
   * LinearLayout with every bound id in its hierarchy, or this throws.
   */
  @NonNull
  public static DonateAdvancedDialogV5OnlySubsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block gives all failures a single exit: the final return is inside it, so
    // control reaches the code after the block only through a break. id is declared outside the
    // block so it is still readable there.
    missingId: {
      // id is updated before each lookup so that, after a break, it names exactly the view that
      // was not found.
      id = R.id.alertTitle;
      // The result type is inferred from the local variable, so the assignment casts the found
      // view; a view with this id but of another class throws ClassCastException instead of the
      // missing-view NullPointerException.
      DialogTitle alertTitle = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view with this id exists under rootView. Breaking here skips every
      // later lookup, so later missing ids are never checked.
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.buttonPanel;
      LinearLayout buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }

      // From here the ids change from camelCase names such as buttonPanel to snake_case ones,
      // while the Java locals stay camelCase, so searching the layout for a field means using the
      // snake_case form.
      id = R.id.button_remove_ads;
      LinearLayout buttonRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemoveAds == null) {
        break missingId;
      }

      id = R.id.button_remove_ads_image;
      ImageView buttonRemoveAdsImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemoveAdsImage == null) {
        break missingId;
      }

      id = R.id.button_remove_ads_text;
      TextView buttonRemoveAdsText = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemoveAdsText == null) {
        break missingId;
      }

      id = R.id.consume;
      Button consume = ViewBindings.findChildViewById(rootView, id);
      if (consume == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.donate_button_large;
      LinearLayout donateButtonLarge = ViewBindings.findChildViewById(rootView, id);
      if (donateButtonLarge == null) {
        break missingId;
      }

      id = R.id.donate_button_large_image;
      ImageView donateButtonLargeImage = ViewBindings.findChildViewById(rootView, id);
      if (donateButtonLargeImage == null) {
        break missingId;
      }

      id = R.id.donate_button_large_remove_ad_text;
      TextView donateButtonLargeRemoveAdText = ViewBindings.findChildViewById(rootView, id);
      if (donateButtonLargeRemoveAdText == null) {
        break missingId;
      }

      id = R.id.donate_button_large_text;
      TextView donateButtonLargeText = ViewBindings.findChildViewById(rootView, id);
      if (donateButtonLargeText == null) {
        break missingId;
      }

      id = R.id.donate_button_medium;
      LinearLayout donateButtonMedium = ViewBindings.findChildViewById(rootView, id);
      if (donateButtonMedium == null) {
        break missingId;
      }

      id = R.id.donate_button_medium_image;
      ImageView donateButtonMediumImage = ViewBindings.findChildViewById(rootView, id);
      if (donateButtonMediumImage == null) {
        break missingId;
      }

      id = R.id.donate_button_medium_remove_ad_text;
      TextView donateButtonMediumRemoveAdText = ViewBindings.findChildViewById(rootView, id);
      if (donateButtonMediumRemoveAdText == null) {
        break missingId;
      }

      id = R.id.donate_button_medium_text;
      TextView donateButtonMediumText = ViewBindings.findChildViewById(rootView, id);
      if (donateButtonMediumText == null) {
        break missingId;
      }

      id = R.id.donate_button_small;
      LinearLayout donateButtonSmall = ViewBindings.findChildViewById(rootView, id);
      if (donateButtonSmall == null) {
        break missingId;
      }

      id = R.id.donate_button_small_image;
      ImageView donateButtonSmallImage = ViewBindings.findChildViewById(rootView, id);
      if (donateButtonSmallImage == null) {
        break missingId;
      }

      id = R.id.donate_button_small_remove_ad_text;
      TextView donateButtonSmallRemoveAdText = ViewBindings.findChildViewById(rootView, id);
      if (donateButtonSmallRemoveAdText == null) {
        break missingId;
      }

      id = R.id.donate_button_small_text;
      TextView donateButtonSmallText = ViewBindings.findChildViewById(rootView, id);
      if (donateButtonSmallText == null) {
        break missingId;
      }

      id = R.id.donate_button_xl;
      LinearLayout donateButtonXl = ViewBindings.findChildViewById(rootView, id);
      if (donateButtonXl == null) {
        break missingId;
      }

      id = R.id.donate_button_xl_image;
      ImageView donateButtonXlImage = ViewBindings.findChildViewById(rootView, id);
      if (donateButtonXlImage == null) {
        break missingId;
      }

      id = R.id.donate_button_xl_remove_ad_text;
      TextView donateButtonXlRemoveAdText = ViewBindings.findChildViewById(rootView, id);
      if (donateButtonXlRemoveAdText == null) {
        break missingId;
      }

      id = R.id.donate_button_xl_text;
      TextView donateButtonXlText = ViewBindings.findChildViewById(rootView, id);
      if (donateButtonXlText == null) {
        break missingId;
      }

      id = R.id.donate_button_xxl;
      LinearLayout donateButtonXxl = ViewBindings.findChildViewById(rootView, id);
      if (donateButtonXxl == null) {
        break missingId;
      }

      id = R.id.donate_button_xxl_image;
      ImageView donateButtonXxlImage = ViewBindings.findChildViewById(rootView, id);
      if (donateButtonXxlImage == null) {
        break missingId;
      }

      id = R.id.donate_button_xxl_remove_ad_text;
      TextView donateButtonXxlRemoveAdText = ViewBindings.findChildViewById(rootView, id);
      if (donateButtonXxlRemoveAdText == null) {
        break missingId;
      }

      id = R.id.donate_button_xxl_text;
      TextView donateButtonXxlText = ViewBindings.findChildViewById(rootView, id);
      if (donateButtonXxlText == null) {
        break missingId;
      }

      // Checkbox and price lookups run after all five donate button groups; for example, a layout
      // missing donate_xl_price is reported only if every donate button view was found.
      id = R.id.donate_large_checkbox;
      ImageView donateLargeCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (donateLargeCheckbox == null) {
        break missingId;
      }

      id = R.id.donate_large_price;
      TextView donateLargePrice = ViewBindings.findChildViewById(rootView, id);
      if (donateLargePrice == null) {
        break missingId;
      }

      id = R.id.donate_medium_checkbox;
      ImageView donateMediumCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (donateMediumCheckbox == null) {
        break missingId;
      }

      id = R.id.donate_medium_price;
      TextView donateMediumPrice = ViewBindings.findChildViewById(rootView, id);
      if (donateMediumPrice == null) {
        break missingId;
      }

      id = R.id.donate_small_checkbox;
      ImageView donateSmallCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (donateSmallCheckbox == null) {
        break missingId;
      }

      id = R.id.donate_small_price;
      TextView donateSmallPrice = ViewBindings.findChildViewById(rootView, id);
      if (donateSmallPrice == null) {
        break missingId;
      }

      id = R.id.donate_xl_checkbox;
      ImageView donateXlCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (donateXlCheckbox == null) {
        break missingId;
      }

      id = R.id.donate_xl_price;
      TextView donateXlPrice = ViewBindings.findChildViewById(rootView, id);
      if (donateXlPrice == null) {
        break missingId;
      }

      id = R.id.donate_xxl_checkbox;
      ImageView donateXxlCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (donateXxlCheckbox == null) {
        break missingId;
      }

      id = R.id.donate_xxl_price;
      TextView donateXxlPrice = ViewBindings.findChildViewById(rootView, id);
      if (donateXxlPrice == null) {
        break missingId;
      }

      // Only the integer id matters to the lookup; if several views under rootView share this id,
      // the first one the hierarchy search reaches is bound.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The assignment casts to MaterialCardView, so the layout must use that class, or a
      // subclass, for old_plan_card_view.
      id = R.id.old_plan_card_view;
      MaterialCardView oldPlanCardView = ViewBindings.findChildViewById(rootView, id);
      if (oldPlanCardView == null) {
        break missingId;
      }

      id = R.id.old_plan_price;
      TextView oldPlanPrice = ViewBindings.findChildViewById(rootView, id);
      if (oldPlanPrice == null) {
        break missingId;
      }

      id = R.id.old_plan_text;
      TextView oldPlanText = ViewBindings.findChildViewById(rootView, id);
      if (oldPlanText == null) {
        break missingId;
      }

      id = R.id.pro_plan_button;
      Button proPlanButton = ViewBindings.findChildViewById(rootView, id);
      if (proPlanButton == null) {
        break missingId;
      }

      id = R.id.pro_plan_card_view;
      MaterialCardView proPlanCardView = ViewBindings.findChildViewById(rootView, id);
      if (proPlanCardView == null) {
        break missingId;
      }

      id = R.id.pro_plan_free_trial_1;
      TextView proPlanFreeTrial1 = ViewBindings.findChildViewById(rootView, id);
      if (proPlanFreeTrial1 == null) {
        break missingId;
      }

      id = R.id.pro_plan_free_trial_2;
      TextView proPlanFreeTrial2 = ViewBindings.findChildViewById(rootView, id);
      if (proPlanFreeTrial2 == null) {
        break missingId;
      }

      id = R.id.pro_plan_layout;
      LinearLayout proPlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (proPlanLayout == null) {
        break missingId;
      }

      id = R.id.pro_plan_price;
      TextView proPlanPrice = ViewBindings.findChildViewById(rootView, id);
      if (proPlanPrice == null) {
        break missingId;
      }

      id = R.id.pro_plan_text;
      TextView proPlanText = ViewBindings.findChildViewById(rootView, id);
      if (proPlanText == null) {
        break missingId;
      }

      id = R.id.remove_ads_checkbox;
      ImageView removeAdsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (removeAdsCheckbox == null) {
        break missingId;
      }

      id = R.id.remove_ads_price;
      TextView removeAdsPrice = ViewBindings.findChildViewById(rootView, id);
      if (removeAdsPrice == null) {
        break missingId;
      }

      id = R.id.show_rewarded_ad;
      LinearLayout showRewardedAd = ViewBindings.findChildViewById(rootView, id);
      if (showRewardedAd == null) {
        break missingId;
      }

      id = R.id.show_rewarded_ad_image;
      ImageView showRewardedAdImage = ViewBindings.findChildViewById(rootView, id);
      if (showRewardedAdImage == null) {
        break missingId;
      }

      id = R.id.show_rewarded_ad_text;
      TextView showRewardedAdText = ViewBindings.findChildViewById(rootView, id);
      if (showRewardedAdText == null) {
        break missingId;
      }

      id = R.id.standard_plan_button;
      Button standardPlanButton = ViewBindings.findChildViewById(rootView, id);
      if (standardPlanButton == null) {
        break missingId;
      }

      id = R.id.standard_plan_card_view;
      MaterialCardView standardPlanCardView = ViewBindings.findChildViewById(rootView, id);
      if (standardPlanCardView == null) {
        break missingId;
      }

      id = R.id.standard_plan_free_trial_1;
      TextView standardPlanFreeTrial1 = ViewBindings.findChildViewById(rootView, id);
      if (standardPlanFreeTrial1 == null) {
        break missingId;
      }

      id = R.id.standard_plan_free_trial_2;
      TextView standardPlanFreeTrial2 = ViewBindings.findChildViewById(rootView, id);
      if (standardPlanFreeTrial2 == null) {
        break missingId;
      }

      id = R.id.standard_plan_layout;
      LinearLayout standardPlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (standardPlanLayout == null) {
        break missingId;
      }

      id = R.id.standard_plan_price;
      TextView standardPlanPrice = ViewBindings.findChildViewById(rootView, id);
      if (standardPlanPrice == null) {
        break missingId;
      }

      id = R.id.standard_plan_text;
      TextView standardPlanText = ViewBindings.findChildViewById(rootView, id);
      if (standardPlanText == null) {
        break missingId;
      }

      id = R.id.title_template;
      LinearLayout titleTemplate = ViewBindings.findChildViewById(rootView, id);
      if (titleTemplate == null) {
        break missingId;
      }

      // Last lookup; once it passes, every bound id has resolved, so the constructor call below
      // never receives null.
      id = R.id.topPanel;
      LinearLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // The cast succeeds only when the layout's top element is a LinearLayout; the arguments
      // follow the constructor's parameter order one for one.
      return new DonateAdvancedDialogV5OnlySubsBinding((LinearLayout) rootView, alertTitle, button1,
          button2, button3, buttonPanel, buttonRemoveAds, buttonRemoveAdsImage, buttonRemoveAdsText,
          consume, contentPanel, donateButtonLarge, donateButtonLargeImage,
          donateButtonLargeRemoveAdText, donateButtonLargeText, donateButtonMedium,
          donateButtonMediumImage, donateButtonMediumRemoveAdText, donateButtonMediumText,
          donateButtonSmall, donateButtonSmallImage, donateButtonSmallRemoveAdText,
          donateButtonSmallText, donateButtonXl, donateButtonXlImage, donateButtonXlRemoveAdText,
          donateButtonXlText, donateButtonXxl, donateButtonXxlImage, donateButtonXxlRemoveAdText,
          donateButtonXxlText, donateLargeCheckbox, donateLargePrice, donateMediumCheckbox,
          donateMediumPrice, donateSmallCheckbox, donateSmallPrice, donateXlCheckbox,
          donateXlPrice, donateXxlCheckbox, donateXxlPrice, icon, oldPlanCardView, oldPlanPrice,
          oldPlanText, proPlanButton, proPlanCardView, proPlanFreeTrial1, proPlanFreeTrial2,
          proPlanLayout, proPlanPrice, proPlanText, removeAdsCheckbox, removeAdsPrice,
          showRewardedAd, showRewardedAdImage, showRewardedAdText, standardPlanButton,
          standardPlanCardView, standardPlanFreeTrial1, standardPlanFreeTrial2, standardPlanLayout,
          standardPlanPrice, standardPlanText, titleTemplate, topPanel);
    }
    // Reached only through a break. getResourceName turns the integer id into its
    // package:type/entry form, so the message shows a readable id name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if button3 is the first id not found, the message is this prefix followed by the
    // full resource name of button3, and no binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
