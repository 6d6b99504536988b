/*
 * View binding for the add-health-record layout: it inflates the layout, finds eleven required
 * child views by id and keeps them as final fields beside the LinearLayout root. Both inflate
 * overloads end in bind, which either returns a fully populated binding or throws naming the first
 * absent id, so a returned binding never holds a null view. Callers read fields such as etSystolic
 * or rgSugarType directly, and getRoot() returns the inflated top view.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.norvovia.R;

public final class ActivityAddHealthRecordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etBloodSugar;

  @NonNull
  public final TextInputEditText etDiastolic;

  @NonNull
  public final TextInputEditText etHeartRate;

  @NonNull
  public final TextInputEditText etNote;

  @NonNull
  public final TextInputEditText etSystolic;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RadioButton rbFasting;

  @NonNull
  public final RadioButton rbPostprandial;

  @NonNull
  public final RadioButton rbRandom;

  @NonNull
  public final RadioGroup rgSugarType;

  @NonNull
  public final TextView tvSave;

  /**
   * Only stores the views and does no lookup or check, so bind is the path that guarantees they
   * come from one inflated layout and are non-null.
   */
  public ActivityAddHealthRecordBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etBloodSugar, @NonNull TextInputEditText etDiastolic,
      @NonNull TextInputEditText etHeartRate, @NonNull TextInputEditText etNote,
      @NonNull TextInputEditText etSystolic, @NonNull ImageView ivBack,
      @NonNull RadioButton rbFasting, @NonNull RadioButton rbPostprandial,
      @NonNull RadioButton rbRandom, @NonNull RadioGroup rgSugarType, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.etBloodSugar = etBloodSugar;
    this.etDiastolic = etDiastolic;
    this.etHeartRate = etHeartRate;
    this.etNote = etNote;
    this.etSystolic = etSystolic;
    this.ivBack = ivBack;
    this.rbFasting = rbFasting;
    this.rbPostprandial = rbPostprandial;
    this.rbRandom = rbRandom;
    this.rgSugarType = rgSugarType;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddHealthRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddHealthRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing false lets the inflater build layout params for that parent
    // without adding the view; attaching is then done by hand below, so bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_add_health_record, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddHealthRecordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.etBloodSugar;
      TextInputEditText etBloodSugar = ViewBindings.findChildViewById(rootView, id);
      if (etBloodSugar == null) {
        break missingId;
      }

      id = R.id.etDiastolic;
      TextInputEditText etDiastolic = ViewBindings.findChildViewById(rootView, id);
      if (etDiastolic == null) {
        break missingId;
      }

      id = R.id.etHeartRate;
      TextInputEditText etHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (etHeartRate == null) {
        break missingId;
      }

      id = R.id.etNote;
      TextInputEditText etNote = ViewBindings.findChildViewById(rootView, id);
      if (etNote == null) {
        break missingId;
      }

      id = R.id.etSystolic;
      TextInputEditText etSystolic = ViewBindings.findChildViewById(rootView, id);
      if (etSystolic == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rbFasting;
      RadioButton rbFasting = ViewBindings.findChildViewById(rootView, id);
      if (rbFasting == null) {
        break missingId;
      }

      id = R.id.rbPostprandial;
      RadioButton rbPostprandial = ViewBindings.findChildViewById(rootView, id);
      if (rbPostprandial == null) {
        break missingId;
      }

      id = R.id.rbRandom;
      RadioButton rbRandom = ViewBindings.findChildViewById(rootView, id);
      if (rbRandom == null) {
        break missingId;
      }

      id = R.id.rgSugarType;
      RadioGroup rgSugarType = ViewBindings.findChildViewById(rootView, id);
      if (rgSugarType == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or this cast throws ClassCastException after every
      // child was found.
      return new ActivityAddHealthRecordBinding((LinearLayout) rootView, etBloodSugar, etDiastolic,
          etHeartRate, etNote, etSystolic, ivBack, rbFasting, rbPostprandial, rbRandom, rgSugarType,
          tvSave);
    }
    // Turns the numeric id into its resource name, so a missing etNote yields a message ending in
    // id/etNote rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
