package com.zalderix.ipgclub.ui.customer

import android.content.Context
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import com.zalderix.ipgclub.R
import com.zalderix.ipgclub.databinding.DialogEvaluateBinding
import com.zalderix.ipgclub.ui.customer.model.Evaluate

class EvaluateDialogHelper(private val context: Context, private val submitListener: OnSubmitListener) {

    interface OnSubmitListener {
        /**
         * The value may be null, because the binding's evaluate is nullable.
         */
        fun onSubmit(value: Evaluate?)
    }

    /**
     * Set by showEvaluateDialog, which must run before any click reaches handleClick. It holds the
     * most recently shown dialog.
     */
    private lateinit var dialog: AlertDialog

    /**
     * The given Evaluate is changed in place by each tap, and that same object is what onSubmit
     * receives.
     */
    fun showEvaluateDialog(evaluate: Evaluate) {
        val customerDialogBinding = DialogEvaluateBinding.inflate(LayoutInflater.from(context), null, false)
        customerDialogBinding.evaluate = evaluate
        // Flush the bindings so the starting ratings are drawn before the dialog is shown.
        customerDialogBinding.executePendingBindings()

        customerDialogBinding.cbService1.setOnClickListener { view -> handleClick(view, customerDialogBinding) }
        customerDialogBinding.cbService2.setOnClickListener { view -> handleClick(view, customerDialogBinding) }
        customerDialogBinding.cbService3.setOnClickListener { view -> handleClick(view, customerDialogBinding) }
        customerDialogBinding.cbService4.setOnClickListener { view -> handleClick(view, customerDialogBinding) }
        customerDialogBinding.cbService5.setOnClickListener { view -> handleClick(view, customerDialogBinding) }

        customerDialogBinding.cbSatisfaction1.setOnClickListener { view -> handleClick(view, customerDialogBinding) }
        customerDialogBinding.cbSatisfaction2.setOnClickListener { view -> handleClick(view, customerDialogBinding) }
        customerDialogBinding.cbSatisfaction3.setOnClickListener { view -> handleClick(view, customerDialogBinding) }
        customerDialogBinding.cbSatisfaction4.setOnClickListener { view -> handleClick(view, customerDialogBinding) }
        customerDialogBinding.cbSatisfaction5.setOnClickListener { view -> handleClick(view, customerDialogBinding) }

        customerDialogBinding.cbEfficiency1.setOnClickListener { view -> handleClick(view, customerDialogBinding) }
        customerDialogBinding.cbEfficiency2.setOnClickListener { view -> handleClick(view, customerDialogBinding) }
        customerDialogBinding.cbEfficiency3.setOnClickListener { view -> handleClick(view, customerDialogBinding) }
        customerDialogBinding.cbEfficiency4.setOnClickListener { view -> handleClick(view, customerDialogBinding) }
        customerDialogBinding.cbEfficiency5.setOnClickListener { view -> handleClick(view, customerDialogBinding) }

        customerDialogBinding.btnSubmit.setOnClickListener { view -> handleClick(view, customerDialogBinding) }

        dialog = AlertDialog.Builder(context, R.style.AppTheme_AlertDialog)
                .setView(customerDialogBinding.root)
                .create()
        dialog.show()
    }

    private fun handleClick(view: View, binding: DialogEvaluateBinding) {
        val evaluate = binding.evaluate
        // Each group of five boxes sets one rating from 1 to 5, and a later tap in the same group
        // overwrites it. Any other view id returns without rebinding.
        when (view.id) {
            R.id.cb_service_1 -> {
                evaluate?.customerServiceRating = 1
            }
            R.id.cb_service_2 -> {
                evaluate?.customerServiceRating = 2
            }
            R.id.cb_service_3 -> {
                evaluate?.customerServiceRating = 3
            }
            R.id.cb_service_4 -> {
                evaluate?.customerServiceRating = 4
            }
            R.id.cb_service_5 -> {
                evaluate?.customerServiceRating = 5
            }
            R.id.cb_satisfaction_1 -> {
                evaluate?.satisfactionRating = 1
            }
            R.id.cb_satisfaction_2 -> {
                evaluate?.satisfactionRating = 2
            }
            R.id.cb_satisfaction_3 -> {
                evaluate?.satisfactionRating = 3
            }
            R.id.cb_satisfaction_4 -> {
                evaluate?.satisfactionRating = 4
            }
            R.id.cb_satisfaction_5 -> {
                evaluate?.satisfactionRating = 5
            }
            R.id.cb_efficiency_1 -> {
                evaluate?.efficiencyRating = 1
            }
            R.id.cb_efficiency_2 -> {
                evaluate?.efficiencyRating = 2
            }
            R.id.cb_efficiency_3 -> {
                evaluate?.efficiencyRating = 3
            }
            R.id.cb_efficiency_4 -> {
                evaluate?.efficiencyRating = 4
            }
            R.id.cb_efficiency_5 -> {
                evaluate?.efficiencyRating = 5
            }
            R.id.btn_submit -> {
                // Dismiss before notifying, and return so the dismissed dialog is never rebound.
                // Only this button reaches the listener.
                dialog.dismiss()
                submitListener.onSubmit(evaluate)
                return
            }
            else -> return
        }
        // Assigning the same object again and flushing the bindings redraws the rows from the new
        // ratings now, so the checked boxes follow the last tap.
        binding.evaluate = evaluate
        binding.executePendingBindings()
    }

}
