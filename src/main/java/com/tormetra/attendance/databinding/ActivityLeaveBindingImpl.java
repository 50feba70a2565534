/*
 * Binds the leave screen's layout, which has no variables. The constructor looks up each view by
 * id, passes the views on to ActivityLeaveBinding and then calls invalidateAll, which marks the
 * binding dirty and asks for a rebind. executeBindings has nothing to set, so it only clears
 * mDirtyFlags, and hasPendingBindings reports true until that has happened.
 */
package com.tormetra.attendance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.tormetra.attendance.R;

/**
 * Binding for R.layout.activity_leave, as the data-binding compiler would write it: the layout
 * binds no variables, so the binding only finds its views by their ids.
 */
public class ActivityLeaveBindingImpl extends ActivityLeaveBinding {
  /**
   * Any nonzero value means a rebind is pending. Every bit is set until the constructor's
   * invalidateAll narrows the value to the single bit 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityLeaveBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 0 is the count of observable fields this binding watches. The views must come in the
    // order of ActivityLeaveBinding's constructor parameters, here sorted by id name.
    super(bindingComponent, root, 0,
        root.findViewById(R.id.buttonMaternityMedicalCert),
        root.findViewById(R.id.buttonMedicalCertificate),
        root.findViewById(R.id.buttonPaternityMedicalCert),
        root.findViewById(R.id.buttonRefresh),
        root.findViewById(R.id.buttonSubmitLeave),
        root.findViewById(R.id.checkboxPrimaryCaregiver),
        root.findViewById(R.id.editTextBereavementRelationship),
        root.findViewById(R.id.editTextCareRecipientName),
        root.findViewById(R.id.editTextDeceasedName),
        root.findViewById(R.id.editTextEndDate),
        root.findViewById(R.id.editTextExpectedDueDate),
        root.findViewById(R.id.editTextFamilyCareRelationship),
        root.findViewById(R.id.editTextPaternityExpectedBirthDate),
        root.findViewById(R.id.editTextReason),
        root.findViewById(R.id.editTextStartDate),
        root.findViewById(R.id.layoutBereavementLeave),
        root.findViewById(R.id.layoutFamilyCareLeave),
        root.findViewById(R.id.layoutLeaveBalances),
        root.findViewById(R.id.layoutMaternityLeave),
        root.findViewById(R.id.layoutPaternityLeave),
        root.findViewById(R.id.layoutSickLeave),
        root.findViewById(R.id.recyclerViewLeaveRequests),
        root.findViewById(R.id.spinnerLeaveType),
        root.findViewById(R.id.spinnerNumberOfBirths),
        root.findViewById(R.id.spinnerPaternityNumberOfBirths),
        root.findViewById(R.id.textMaternityMedicalFileName),
        root.findViewById(R.id.textMedicalCertFileName),
        root.findViewById(R.id.textPaternityMedicalFileName));
    // Tags the root view with this binding, so looking up the binding from that view later finds
    // this instance.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Written under the same lock that hasPendingBindings and executeBindings take.
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables, so every variable id is refused.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing observable is bound, so no field change ever asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
