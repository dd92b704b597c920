/*
 * Shows a dialog where the user rates three categories on a one-to-five scale, then hands the
 * result to a listener on submit. showEvaluateDialog inflates a data-binding layout bound to the
 * given Evaluate, sends every rating view and the submit button to handleClick, then builds and
 * shows the dialog. handleClick maps the clicked view's id to a rating setter on the bound
 * Evaluate and rebinds so the layout shows the change. Submit dismisses the dialog and passes the
 * Evaluate on. showEvaluateDialog must run before any click, because handleClick uses the dialog
 * field that it assigns.
 */
package com.zalderix.ipgclub.ui.customer

import android.content.Context
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import com.zalderix.ipgclub.R
import com.zalderix.ipgclub.databinding.DialogEvaluateBinding
import com.zalderix.ipgclub.ui.customer.model.Evaluate

class EvaluateDialogHelper(private val context: Context, private val submitListener: OnSubmitListener) {

    /**
     * Receives the Evaluate read back from the binding, which is nullable, so implementations must
     * handle null.
     */
    interface OnSubmitListener {
        fun onSubmit(value: Evaluate?)
    }

    /**
     * Assigned on each showEvaluateDialog call, so only the most recent dialog is dismissed on
     * submit; a submit before any show would throw UninitializedPropertyAccessException.
     */
    private lateinit var dialog: AlertDialog

    fun showEvaluateDialog(evaluate: Evaluate) {
        // No parent is given because the root view becomes the dialog's content below.
        val customerDialogBinding = DialogEvaluateBinding.inflate(LayoutInflater.from(context), null, false)
        customerDialogBinding.evaluate = evaluate
        // Forces the views to reflect evaluate now rather than on the next frame.
        customerDialogBinding.executePendingBindings()

        // Each listener captures this call's binding, so clicks act on this dialog's Evaluate even
        // if another dialog is shown later.
        customerDialogBinding.customerService1.setOnClickListener { view -> handleClick(view, customerDialogBinding) }
        customerDialogBinding.customerService2.setOnClickListener { view -> handleClick(view, customerDialogBinding) }
        customerDialogBinding.customerService3.setOnClickListener { view -> handleClick(view, customerDialogBinding) }
        customerDialogBinding.customerService4.setOnClickListener { view -> handleClick(view, customerDialogBinding) }
        customerDialogBinding.customerService5.setOnClickListener { view -> handleClick(view, customerDialogBinding) }

        customerDialogBinding.satisfaction1.setOnClickListener { view -> handleClick(view, customerDialogBinding) }
        customerDialogBinding.satisfaction2.setOnClickListener { view -> handleClick(view, customerDialogBinding) }
        customerDialogBinding.satisfaction3.setOnClickListener { view -> handleClick(view, customerDialogBinding) }
        customerDialogBinding.satisfaction4.setOnClickListener { view -> handleClick(view, customerDialogBinding) }
        customerDialogBinding.satisfaction5.setOnClickListener { view -> handleClick(view, customerDialogBinding) }

        customerDialogBinding.efficiency1.setOnClickListener { view -> handleClick(view, customerDialogBinding) }
        customerDialogBinding.efficiency2.setOnClickListener { view -> handleClick(view, customerDialogBinding) }
        customerDialogBinding.efficiency3.setOnClickListener { view -> handleClick(view, customerDialogBinding) }
        customerDialogBinding.efficiency4.setOnClickListener { view -> handleClick(view, customerDialogBinding) }
        customerDialogBinding.efficiency5.setOnClickListener { view -> handleClick(view, customerDialogBinding) }

        customerDialogBinding.btnSubmit.setOnClickListener { view -> handleClick(view, customerDialogBinding) }

        dialog = AlertDialog.Builder(context, R.style.AppTheme_AlertDialog)
                .setView(customerDialogBinding.root)
                .create()
        dialog.show()
    }

    private fun handleClick(view: View, binding: DialogEvaluateBinding) {
        // Read from the binding rather than passed in, and nullable, hence the safe calls below.
        val evaluate = binding.evaluate
        when (view.id) {
            R.id.cb_service_1 -> {
                // Each category keeps a single value: tapping cb_service_3 sets 3, then tapping
                // cb_service_1 overwrites it with 1.
                evaluate?.setCustomerServiceRating(1)
            }
            R.id.cb_service_2 -> {
                evaluate?.setCustomerServiceRating(2)
            }
            R.id.cb_service_3 -> {
                evaluate?.setCustomerServiceRating(3)
            }
            R.id.cb_service_4 -> {
                evaluate?.setCustomerServiceRating(4)
            }
            R.id.cb_service_5 -> {
                evaluate?.setCustomerServiceRating(5)
            }
            R.id.cb_satisfaction_1 -> {
                evaluate?.setSatisfactionRating(1)
            }
            R.id.cb_satisfaction_2 -> {
                evaluate?.setSatisfactionRating(2)
            }
            R.id.cb_satisfaction_3 -> {
                evaluate?.setSatisfactionRating(3)
            }
            R.id.cb_satisfaction_4 -> {
                evaluate?.setSatisfactionRating(4)
            }
            R.id.cb_satisfaction_5 -> {
                evaluate?.setSatisfactionRating(5)
            }
            R.id.cb_efficiency_1 -> {
                evaluate?.setEfficiencyRating(1)
            }
            R.id.cb_efficiency_2 -> {
                evaluate?.setEfficiencyRating(2)
            }
            R.id.cb_efficiency_3 -> {
                evaluate?.setEfficiencyRating(3)
            }
            R.id.cb_efficiency_4 -> {
                evaluate?.setEfficiencyRating(4)
            }
            R.id.cb_efficiency_5 -> {
                evaluate?.setEfficiencyRating(5)
            }
            // Dismisses before notifying, then returns early so the layout of a dismissed dialog
            // is not rebound.
            R.id.btn_submit -> {
                dialog.dismiss()
                submitListener.onSubmit(evaluate)
                return
            }
            else -> return
        }
        // Setting the same object marks the binding dirty and executing at once refreshes the
        // views, so the chosen rating shows without waiting a frame; ids matching no case returned
        // above and skip this.
        binding.evaluate = evaluate
        binding.executePendingBindings()
    }

}
