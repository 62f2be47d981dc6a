/*
 * Shows a list of billing products for one group and offers a reload button when loading fails.
 * Once its layout is inflated, the fragment registers itself as the view of the shared billing
 * controller, wires up the failure button and starts loading. Loading runs in a lifecycle-bound
 * coroutine that clears the list and shows a loader, then shows either the products or the failure
 * button. The registration is cleared again when the view is destroyed.
 */
package com.quanoria.android.apps.billing.lib.android

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanoria.android.apps.billing.lib.core.ReloadClickListener
import com.quanoria.android.apps.billing.lib.core.BillingRegistry
import com.quanoria.android.apps.billing.lib.core.BillingView
import com.quanoria.android.apps.billing.lib.core.ProductAdapter
import com.quanoria.android.apps.logging.lib.core.AppLogger
import com.melralor.white.noise.lullabies.R
import kotlinx.coroutines.launch

class BillingFragment : Fragment(), BillingView {
    companion object {
        const val DEFAULT_GROUP_ID = 0

        /**
         * Builds a new layout manager and adapter on each call, so passing an empty list clears
         * the rows; does nothing once the fragment's view is gone.
         */
        private fun BillingFragment.showProductList(list: List<ProductData>) {
            // Binds the given products to the RecyclerView
            val recyclerView: RecyclerView? = this.view?.findViewById(R.id.recyclerView)
            recyclerView?.setHasFixedSize(true)
            recyclerView?.setLayoutManager(LinearLayoutManager(recyclerView.context))
            recyclerView?.setAdapter(ProductAdapter(this@showProductList, list))
        }
    }

    override fun onDestroyView() {
        // Drops the registration before the views go away, so the controller stops referring to
        // this fragment.
        BillingRegistry.billingController.view = null

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        AppLogger.instance.tracker.logScreen("BillingView")
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Registered before loading starts, so the controller has its view during the load.
        BillingRegistry.billingController.view = this

        view.findViewById<Button?>(R.id.failureButton)?.apply {
            setOnClickListener(ReloadClickListener(this@BillingFragment))
        }
        view.findViewById<Button?>(R.id.failureButton)?.apply {
            // Two localized lines joined by a newline, for example "failed to load" above "click
            // to reload".
            text = buildString {
                append(BillingRegistry.application.applicationContext.getString(R.string.failedToLoadProducts))
                append('\n')
                append(BillingRegistry.application.applicationContext.getString(R.string.clickToReload))
            }
        }

        loadProductList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.billing_layout, container, false)

    private fun loadProductList() {
        // Throws only when there is no arguments bundle at all; a bundle without the key yields 0
        // from Bundle.getInt.
        val groupId: Int = arguments?.getInt("groupId")
            ?: throw IllegalArgumentException("groupId not set")

        lifecycleScope.launch {
            val failureButton: Button? = view?.findViewById(R.id.failureButton)
            val loader: ContentLoadingProgressBar? = view?.findViewById(R.id.loader)

            // Resets the screen first, so a reload starts empty with the failure button hidden.
            showProductList(ArrayList())
            failureButton?.visibility = View.GONE
            loader?.show()

            val list =
                BillingRegistry.billingController.loadProducts(groupId)
            // A null result means loading failed, so the failure button appears; the loader is
            // hidden in both cases.
            if (list != null) showProductList(list) else failureButton?.visibility = View.VISIBLE
            loader?.hide()
        }
    }
}
