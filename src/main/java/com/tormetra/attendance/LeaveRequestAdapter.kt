/*
 * Shows LeaveRequest items in a RecyclerView. onCreateViewHolder inflates one binding per row, and
 * onBindViewHolder hands that row's request to the binding. When a new list is submitted,
 * ListAdapter compares it with the old one through DIFF, so only added, removed or changed rows
 * are redrawn.
 */
package com.tormetra.attendance

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tormetra.attendance.databinding.ItemLeaveRequestBinding
import com.tormetra.attendance.model.LeaveRequest

/**
 * Lists leave requests, one item_leave_request row each, bound through ItemLeaveRequestBinding.
 */
class LeaveRequestAdapter : ListAdapter<LeaveRequest, LeaveRequestAdapter.ViewHolder>(DIFF) {

    class ViewHolder(val binding: ItemLeaveRequestBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemLeaveRequestBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.leaveRequest = getItem(position)
        /**
         * Applies the texts now instead of on the next frame, so a reused row does not briefly
         * show the request it held before.
         */
        holder.binding.executePendingBindings()
    }

    /**
     * Rows with the same id are the same request; equal data-class fields mean the row needs no
     * redraw.
     */
    private object DIFF : DiffUtil.ItemCallback<LeaveRequest>() {
        override fun areItemsTheSame(oldItem: LeaveRequest, newItem: LeaveRequest) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: LeaveRequest, newItem: LeaveRequest) = oldItem == newItem
    }
}
