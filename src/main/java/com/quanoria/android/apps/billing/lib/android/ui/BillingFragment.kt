/*
 * Shows the purchasable products of one group, whose id comes from the fragment's arguments. From
 * onCreate to onDetach the fragment is registered as a listener on the billing client, and each
 * onChanged reloads the list. A load clears the list, hides the retry button and shows the loader,
 * then suspends on getProducts. It then shows the products, or the retry button when the result is
 * null. BillingSetup.client must be set and must be a BillingClientImpl, or the getter and the
 * casts throw.
 */
package com.quanoria.android.apps.billing.lib.android.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import app.activity.ClickHandler
import billing.BillingSetup
import billing2.BillingClient
import billing2.BillingClientImpl
import billing2.BillingProduct
import billing2.PurchaseListener
import com.melralor.white.noise.lullabies.R
import kotlinx.coroutines.launch
import app.billing.subscriptions.ProductAdapter

// ----------------------------------------------------------------------------
// Fragment class
// ----------------------------------------------------------------------------

class BillingFragment : Fragment(), PurchaseListener {

    // ----------------------------------------------------------------------------
    // Interface
    // ----------------------------------------------------------------------------

    override fun onChanged() {
        // This can run while no view exists; the view lookups in loadProductList then give null
        // and the UI steps do nothing.
        loadProductList()
    }

    // ----------------------------------------------------------------------------
    // Lifecycle
    // ----------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registration here is paired with removal in onDetach, so the client stops calling
        // onChanged once the fragment is detached.
        super.onCreate(savedInstanceState)
        (billingClient as BillingClientImpl).listeners.add(this)
    }

    override fun onDetach() {
        (billingClient as BillingClientImpl).listeners.remove(this)
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        Analytics.Companion.tracker.trackScreen("BillingView")
    }

    fun loadProductList() {

        // getInt gives 0 for a missing key, so this throws only when arguments itself is null.
        val groupId = requireNotNull(arguments?.getInt("groupId")) { "groupId not set" }

        // The coroutine is tied to the fragment's lifecycle, and the views are looked up at launch
        // time.
        lifecycleScope.launch {

            val viewFailure: Button? = view?.findViewById(R.id.failureButton)
            val viewLoader: ContentLoadingProgressBar? = view?.findViewById(R.id.loader)

            val productList = ArrayList<BillingProduct>()

            // Empties the list first, so old products do not stay on screen during the load.
            setProducts(productList)

            viewFailure?.visibility = View.GONE

            // The loader is shown here and hidden at the end. Both are posted so they run on the
            // view's message queue.
            viewLoader?.post { viewLoader.show() }

            // Null means failure and shows the retry button, while an empty list is shown as an
            // empty list.
            val products = billingClient.getProducts(groupId)

            if (products != null) {
                setProducts(products)
            } else {
                viewFailure?.visibility = View.VISIBLE
            }

            // Runs after either branch, so the loader is hidden whether or not products arrived.
            viewLoader?.post { viewLoader.hide() }
        }
    }

    // ----------------------------------------------------------------------------
    // Lifecycle
    // ----------------------------------------------------------------------------

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.billing_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Without a context the retry button gets no listener or text, and nothing is loaded.
        val context = context ?: return

        // Retry button
        view.findViewById<Button>(R.id.failureButton)
            ?.setOnClickListener(ClickHandler(this))

        // Load the failure text and prepend it to the retry text
        view.findViewById<Button>(R.id.failureButton)?.text =
            context.getString(R.string.failedToLoadProducts) + "\n" + context.getString(R.string.clickToReload)

        // The first load happens here because setProducts needs the view to exist.
        loadProductList()
    }

    // ----------------------------------------------------------------------------

    val billingClient: BillingClient
        get() = requireNotNull(BillingSetup.client)

    // ----------------------------------------------------------------------------

    companion object {
        // Equal to the value getInt returns when the groupId key is missing.
        const val DEFAULT_GROUP_ID = 0

        // An extension on the fragment, so it can reach that fragment's view and billingClient.
        // Each call replaces the adapter with one holding the given list.
        private fun BillingFragment.setProducts(productList: List<BillingProduct>) {
            // Each call sets up the layout manager and adapter again. addItemDecoration adds one
            // divider on the first call only, because decorations build up on the same RecyclerView.
            view?.findViewById<RecyclerView?>(R.id.recyclerView)?.apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                if (itemDecorationCount == 0) addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
                // The adapter gets the fragment, the list and the client it uses for purchases.
                adapter = ProductAdapter(this@setProducts, productList, billingClient)
            }
        }
    }
}
