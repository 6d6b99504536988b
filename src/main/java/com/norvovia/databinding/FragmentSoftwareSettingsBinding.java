/*
 * Binds the fragment_software_settings layout, which holds thirty-one required child views, to
 * typed final fields. inflate creates the tree from the layout, adds it to a parent only when
 * asked, and passes the root to bind. bind looks each child up by id in a fixed sequence inside a
 * labeled block and, once every lookup succeeds, calls the constructor with the root cast to
 * LinearLayout. The first lookup that returns null ends binding: control leaves the block, the id
 * variable still names that view, and a NullPointerException reports its resource name, so bind
 * never returns a partly filled binding.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.R;

public final class FragmentSoftwareSettingsBinding implements ViewBinding {
  /**
   * Set by bind to the view it was given, cast to LinearLayout; getRoot returns this reference.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView cacheTv;

  @NonNull
  public final LinearLayout cheacUpdateLl;

  @NonNull
  public final LinearLayout clearCacheLl;

  @NonNull
  public final LinearLayout itemOpenTBS;

  @NonNull
  public final LinearLayout itemPersonalInformationCollection;

  @NonNull
  public final LinearLayout itemThirdInformationCollection;

  /**
   * Typed as plain View, so bind accepts any view class under lineOpenTBSTop; every other field
   * needs its view to be an instance of the declared class.
   */
  @NonNull
  public final View lineOpenTBSTop;

  @NonNull
  public final LinearLayout llDebug;

  @NonNull
  public final LinearLayout llDeleteAccount;

  @NonNull
  public final LinearLayout llDownloadManager;

  @NonNull
  public final LinearLayout llExportLog;

  @NonNull
  public final LinearLayout llLogUpload;

  @NonNull
  public final LinearLayout llTeenager;

  @NonNull
  public final LinearLayout llUseCache;

  @NonNull
  public final LinearLayout logoutLl;

  @NonNull
  public final TextView logoutTv;

  @NonNull
  public final TextView myQRCode;

  @NonNull
  public final LinearLayout privacyPolicyLl;

  @NonNull
  public final LinearLayout selfPushSet;

  @NonNull
  public final LinearLayout softwareRatingLl;

  /**
   * The three Switch fields need views of class android.widget.Switch or a subclass under their
   * ids, since the lookup result is cast to Switch on assignment.
   */
  @NonNull
  public final Switch switchDebug;

  @NonNull
  public final Switch switchTbs;

  @NonNull
  public final Switch switchUseCache;

  /**
   * Any ProgressBar or subclass under its id satisfies the cast in bind.
   */
  @NonNull
  public final ProgressBar tinkerBar;

  @NonNull
  public final LinearLayout tinkerLl;

  @NonNull
  public final TextView tvFilings;

  @NonNull
  public final TextView tvTinker;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final LinearLayout userAgreementLl;

  /**
   * Copies thirty-two references into final fields without checking them; the NonNull annotations
   * are not enforced at run time, so only bind ensures each one came from a successful lookup.
   */
  public FragmentSoftwareSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backIv, @NonNull TextView cacheTv, @NonNull LinearLayout cheacUpdateLl,
      @NonNull LinearLayout clearCacheLl, @NonNull LinearLayout itemOpenTBS,
      @NonNull LinearLayout itemPersonalInformationCollection,
      @NonNull LinearLayout itemThirdInformationCollection, @NonNull View lineOpenTBSTop,
      @NonNull LinearLayout llDebug, @NonNull LinearLayout llDeleteAccount,
      @NonNull LinearLayout llDownloadManager, @NonNull LinearLayout llExportLog,
      @NonNull LinearLayout llLogUpload, @NonNull LinearLayout llTeenager,
      @NonNull LinearLayout llUseCache, @NonNull LinearLayout logoutLl, @NonNull TextView logoutTv,
      @NonNull TextView myQRCode, @NonNull LinearLayout privacyPolicyLl,
      @NonNull LinearLayout selfPushSet, @NonNull LinearLayout softwareRatingLl,
      @NonNull Switch switchDebug, @NonNull Switch switchTbs, @NonNull Switch switchUseCache,
      @NonNull ProgressBar tinkerBar, @NonNull LinearLayout tinkerLl, @NonNull TextView tvFilings,
      @NonNull TextView tvTinker, @NonNull TextView tvTitle, @NonNull TextView tvVersion,
      @NonNull LinearLayout userAgreementLl) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.cacheTv = cacheTv;
    this.cheacUpdateLl = cheacUpdateLl;
    this.clearCacheLl = clearCacheLl;
    this.itemOpenTBS = itemOpenTBS;
    this.itemPersonalInformationCollection = itemPersonalInformationCollection;
    this.itemThirdInformationCollection = itemThirdInformationCollection;
    this.lineOpenTBSTop = lineOpenTBSTop;
    this.llDebug = llDebug;
    this.llDeleteAccount = llDeleteAccount;
    this.llDownloadManager = llDownloadManager;
    this.llExportLog = llExportLog;
    this.llLogUpload = llLogUpload;
    this.llTeenager = llTeenager;
    this.llUseCache = llUseCache;
    this.logoutLl = logoutLl;
    this.logoutTv = logoutTv;
    this.myQRCode = myQRCode;
    this.privacyPolicyLl = privacyPolicyLl;
    this.selfPushSet = selfPushSet;
    this.softwareRatingLl = softwareRatingLl;
    this.switchDebug = switchDebug;
    this.switchTbs = switchTbs;
    this.switchUseCache = switchUseCache;
    this.tinkerBar = tinkerBar;
    this.tinkerLl = tinkerLl;
    this.tvFilings = tvFilings;
    this.tvTinker = tvTinker;
    this.tvTitle = tvTitle;
    this.tvVersion = tvVersion;
    this.userAgreementLl = userAgreementLl;
  }

  /**
   * Returns the stored root, typed more narrowly than the View the ViewBinding interface declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSoftwareSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to derive layout params for the root, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSoftwareSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so layout params can be derived from it, while false defers
    // attaching to the addView below; attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_software_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSoftwareSettingsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Lookups run in this order; a null result at any step breaks out of the block, bypassing the
    // constructor call and leaving id set to the failed view's id.
    missingId: {
      id = R.id.back_iv;
      // The generic lookup result is cast to the variable's type here, so a view of the wrong
      // class under back_iv throws ClassCastException rather than taking the missing-view path.
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.cache_tv;
      TextView cacheTv = ViewBindings.findChildViewById(rootView, id);
      if (cacheTv == null) {
        break missingId;
      }

      id = R.id.cheac_update_ll;
      LinearLayout cheacUpdateLl = ViewBindings.findChildViewById(rootView, id);
      if (cheacUpdateLl == null) {
        break missingId;
      }

      id = R.id.clear_cache_ll;
      LinearLayout clearCacheLl = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheLl == null) {
        break missingId;
      }

      // The ids mix snake_case and camelCase names; each R.id field is named after an android:id
      // in the layout, so renaming one side alone breaks the build.
      id = R.id.itemOpenTBS;
      LinearLayout itemOpenTBS = ViewBindings.findChildViewById(rootView, id);
      if (itemOpenTBS == null) {
        break missingId;
      }

      id = R.id.itemPersonalInformationCollection;
      LinearLayout itemPersonalInformationCollection = ViewBindings.findChildViewById(rootView, id);
      if (itemPersonalInformationCollection == null) {
        break missingId;
      }

      id = R.id.itemThirdInformationCollection;
      LinearLayout itemThirdInformationCollection = ViewBindings.findChildViewById(rootView, id);
      if (itemThirdInformationCollection == null) {
        break missingId;
      }

      id = R.id.lineOpenTBSTop;
      View lineOpenTBSTop = ViewBindings.findChildViewById(rootView, id);
      if (lineOpenTBSTop == null) {
        break missingId;
      }

      id = R.id.ll_debug;
      LinearLayout llDebug = ViewBindings.findChildViewById(rootView, id);
      if (llDebug == null) {
        break missingId;
      }

      id = R.id.llDeleteAccount;
      LinearLayout llDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (llDeleteAccount == null) {
        break missingId;
      }

      id = R.id.llDownloadManager;
      LinearLayout llDownloadManager = ViewBindings.findChildViewById(rootView, id);
      if (llDownloadManager == null) {
        break missingId;
      }

      id = R.id.llExportLog;
      LinearLayout llExportLog = ViewBindings.findChildViewById(rootView, id);
      if (llExportLog == null) {
        break missingId;
      }

      id = R.id.llLogUpload;
      LinearLayout llLogUpload = ViewBindings.findChildViewById(rootView, id);
      if (llLogUpload == null) {
        break missingId;
      }

      id = R.id.ll_teenager;
      LinearLayout llTeenager = ViewBindings.findChildViewById(rootView, id);
      if (llTeenager == null) {
        break missingId;
      }

      id = R.id.ll_use_cache;
      LinearLayout llUseCache = ViewBindings.findChildViewById(rootView, id);
      if (llUseCache == null) {
        break missingId;
      }

      id = R.id.logout_ll;
      LinearLayout logoutLl = ViewBindings.findChildViewById(rootView, id);
      if (logoutLl == null) {
        break missingId;
      }

      id = R.id.logout_tv;
      TextView logoutTv = ViewBindings.findChildViewById(rootView, id);
      if (logoutTv == null) {
        break missingId;
      }

      id = R.id.myQRCode;
      TextView myQRCode = ViewBindings.findChildViewById(rootView, id);
      if (myQRCode == null) {
        break missingId;
      }

      id = R.id.privacy_policy_ll;
      LinearLayout privacyPolicyLl = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyLl == null) {
        break missingId;
      }

      id = R.id.self_push_set;
      LinearLayout selfPushSet = ViewBindings.findChildViewById(rootView, id);
      if (selfPushSet == null) {
        break missingId;
      }

      id = R.id.software_rating_ll;
      LinearLayout softwareRatingLl = ViewBindings.findChildViewById(rootView, id);
      if (softwareRatingLl == null) {
        break missingId;
      }

      id = R.id.switch_debug;
      // A view under switch_debug that is not a Switch fails the assignment cast, not the null
      // check below.
      Switch switchDebug = ViewBindings.findChildViewById(rootView, id);
      if (switchDebug == null) {
        break missingId;
      }

      id = R.id.switch_tbs;
      Switch switchTbs = ViewBindings.findChildViewById(rootView, id);
      if (switchTbs == null) {
        break missingId;
      }

      id = R.id.switch_use_cache;
      Switch switchUseCache = ViewBindings.findChildViewById(rootView, id);
      if (switchUseCache == null) {
        break missingId;
      }

      id = R.id.tinkerBar;
      ProgressBar tinkerBar = ViewBindings.findChildViewById(rootView, id);
      if (tinkerBar == null) {
        break missingId;
      }

      id = R.id.tinker_ll;
      LinearLayout tinkerLl = ViewBindings.findChildViewById(rootView, id);
      if (tinkerLl == null) {
        break missingId;
      }

      id = R.id.tv_filings;
      TextView tvFilings = ViewBindings.findChildViewById(rootView, id);
      if (tvFilings == null) {
        break missingId;
      }

      id = R.id.tv_tinker;
      TextView tvTinker = ViewBindings.findChildViewById(rootView, id);
      if (tvTinker == null) {
        break missingId;
      }

      // tv_title is bound here as a plain TextView, so any TextView subclass under that id
      // satisfies the cast.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Last lookup; if this is the one that fails, the thirty views before it were all found and
      // are discarded.
      id = R.id.user_agreement_ll;
      LinearLayout userAgreementLl = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementLl == null) {
        break missingId;
      }

      // Reached only after all thirty-one lookups returned views; the argument order must match
      // the constructor's parameter order, and the root cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new FragmentSoftwareSettingsBinding((LinearLayout) rootView, backIv, cacheTv,
          cheacUpdateLl, clearCacheLl, itemOpenTBS, itemPersonalInformationCollection,
          itemThirdInformationCollection, lineOpenTBSTop, llDebug, llDeleteAccount,
          llDownloadManager, llExportLog, llLogUpload, llTeenager, llUseCache, logoutLl, logoutTv,
          myQRCode, privacyPolicyLl, selfPushSet, softwareRatingLl, switchDebug, switchTbs,
          switchUseCache, tinkerBar, tinkerLl, tvFilings, tvTinker, tvTitle, tvVersion,
          userAgreementLl);
    }
    // Example: if tinker_ll is missing, lookups stop right after tinkerBar, id holds
    // R.id.tinker_ll, and getResourceName turns it into a package:type/entry string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The same exception type is thrown whichever view is missing, so callers can tell failures
    // apart only by the message text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
