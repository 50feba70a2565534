/*
 * Holds typed references to the views of the activity_leave layout and provides the static methods
 * that create those references. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_leave, and each bind overload ends in ViewDataBinding.bind with the same
 * layout id. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent(). Callers then reach the screen through the public final
 * fields instead of calling findViewById.
 */
package com.tormetra.attendance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.attendance.R;

/**
 * Abstract, so callers never construct it directly; they get an instance from inflate or bind, and
 * the data binding library picks the binding for this layout id.
 */
public abstract class ActivityLeaveBinding extends ViewDataBinding {
  /**
   * Every view field is public final and is set exactly once in the constructor, so a reference
   * stays the same for the life of the binding.
   */
  @NonNull
  public final Button buttonMaternityMedicalCert;

  @NonNull
  public final Button buttonMedicalCertificate;

  @NonNull
  public final Button buttonPaternityMedicalCert;

  @NonNull
  public final Button buttonRefresh;

  @NonNull
  public final Button buttonSubmitLeave;

  @NonNull
  public final CheckBox checkboxPrimaryCaregiver;

  /**
   * The EditText fields are only view handles; nothing here reads or checks their text, so any
   * parsing of dates or names happens in the code that uses the binding.
   */
  @NonNull
  public final EditText editTextBereavementRelationship;

  @NonNull
  public final EditText editTextCareRecipientName;

  @NonNull
  public final EditText editTextDeceasedName;

  @NonNull
  public final EditText editTextEndDate;

  @NonNull
  public final EditText editTextExpectedDueDate;

  @NonNull
  public final EditText editTextFamilyCareRelationship;

  @NonNull
  public final EditText editTextPaternityExpectedBirthDate;

  @NonNull
  public final EditText editTextReason;

  @NonNull
  public final EditText editTextStartDate;

  /**
   * The LinearLayout fields are containers inside activity_leave; this class neither shows nor
   * hides them, it only exposes them.
   */
  @NonNull
  public final LinearLayout layoutBereavementLeave;

  @NonNull
  public final LinearLayout layoutFamilyCareLeave;

  @NonNull
  public final LinearLayout layoutLeaveBalances;

  @NonNull
  public final LinearLayout layoutMaternityLeave;

  @NonNull
  public final LinearLayout layoutPaternityLeave;

  @NonNull
  public final LinearLayout layoutSickLeave;

  /**
   * Exposed without an adapter or layout manager; the owner must set both before the list can show
   * any items.
   */
  @NonNull
  public final RecyclerView recyclerViewLeaveRequests;

  @NonNull
  public final Spinner spinnerLeaveType;

  @NonNull
  public final Spinner spinnerNumberOfBirths;

  @NonNull
  public final Spinner spinnerPaternityNumberOfBirths;

  @NonNull
  public final TextView textMaternityMedicalFileName;

  @NonNull
  public final TextView textMedicalCertFileName;

  @NonNull
  public final TextView textPaternityMedicalFileName;

  /**
   * Receives the already-found views in the same order as the fields; the first three arguments go
   * unchanged to ViewDataBinding, which keeps the root view and the local field count for its own
   * bookkeeping.
   */
  protected ActivityLeaveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonMaternityMedicalCert, Button buttonMedicalCertificate,
      Button buttonPaternityMedicalCert, Button buttonRefresh, Button buttonSubmitLeave,
      CheckBox checkboxPrimaryCaregiver, EditText editTextBereavementRelationship,
      EditText editTextCareRecipientName, EditText editTextDeceasedName, EditText editTextEndDate,
      EditText editTextExpectedDueDate, EditText editTextFamilyCareRelationship,
      EditText editTextPaternityExpectedBirthDate, EditText editTextReason,
      EditText editTextStartDate, LinearLayout layoutBereavementLeave,
      LinearLayout layoutFamilyCareLeave, LinearLayout layoutLeaveBalances,
      LinearLayout layoutMaternityLeave, LinearLayout layoutPaternityLeave,
      LinearLayout layoutSickLeave, RecyclerView recyclerViewLeaveRequests, Spinner spinnerLeaveType,
      Spinner spinnerNumberOfBirths, Spinner spinnerPaternityNumberOfBirths,
      TextView textMaternityMedicalFileName, TextView textMedicalCertFileName,
      TextView textPaternityMedicalFileName) {
    // Java requires the superclass call before any field assignment; after it, each parameter is
    // copied into its final field once.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonMaternityMedicalCert = buttonMaternityMedicalCert;
    this.buttonMedicalCertificate = buttonMedicalCertificate;
    this.buttonPaternityMedicalCert = buttonPaternityMedicalCert;
    this.buttonRefresh = buttonRefresh;
    this.buttonSubmitLeave = buttonSubmitLeave;
    this.checkboxPrimaryCaregiver = checkboxPrimaryCaregiver;
    this.editTextBereavementRelationship = editTextBereavementRelationship;
    this.editTextCareRecipientName = editTextCareRecipientName;
    this.editTextDeceasedName = editTextDeceasedName;
    this.editTextEndDate = editTextEndDate;
    this.editTextExpectedDueDate = editTextExpectedDueDate;
    this.editTextFamilyCareRelationship = editTextFamilyCareRelationship;
    this.editTextPaternityExpectedBirthDate = editTextPaternityExpectedBirthDate;
    this.editTextReason = editTextReason;
    this.editTextStartDate = editTextStartDate;
    this.layoutBereavementLeave = layoutBereavementLeave;
    this.layoutFamilyCareLeave = layoutFamilyCareLeave;
    this.layoutLeaveBalances = layoutLeaveBalances;
    this.layoutMaternityLeave = layoutMaternityLeave;
    this.layoutPaternityLeave = layoutPaternityLeave;
    this.layoutSickLeave = layoutSickLeave;
    this.recyclerViewLeaveRequests = recyclerViewLeaveRequests;
    this.spinnerLeaveType = spinnerLeaveType;
    this.spinnerNumberOfBirths = spinnerNumberOfBirths;
    this.spinnerPaternityNumberOfBirths = spinnerPaternityNumberOfBirths;
    this.textMaternityMedicalFileName = textMaternityMedicalFileName;
    this.textMedicalCertFileName = textMedicalCertFileName;
    this.textPaternityMedicalFileName = textPaternityMedicalFileName;
  }

  /**
   * With attachToRoot true the inflated view is added to root; with false, root only supplies
   * layout parameters, following LayoutInflater rules.
   */
  @NonNull
  public static ActivityLeaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityLeaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated path that takes the component as Object and hands it as is to inflateInternal,
    // whereas the overloads without a component argument always pass the default one.
    return ViewDataBinding.<ActivityLeaveBinding>inflateInternal(inflater, R.layout.activity_leave, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the layout's root view is returned
   * detached and its XML layout parameters are not resolved against any parent.
   */
  @NonNull
  public static ActivityLeaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityLeaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLeaveBinding>inflateInternal(inflater, R.layout.activity_leave, null, false, component);
  }

  /**
   * Wraps a view that is already inflated, for example one passed to setContentView; the view must
   * be the root of an activity_leave hierarchy for this type to be produced.
   */
  @NonNull
  public static ActivityLeaveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityLeaveBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding, so the cast narrows it to this class for the
    // activity_leave layout id.
    return (ActivityLeaveBinding)bind(component, view, R.layout.activity_leave);
  }
}
