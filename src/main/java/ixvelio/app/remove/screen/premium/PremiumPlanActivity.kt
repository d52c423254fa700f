/*
 * Shows the premium plans. A view model, built by a local factory from four Koin-resolved
 * dependencies, loads the plan list, and that list fills a PlanAdapter in a vertical RecyclerView.
 * The terms text and the subscribe button get click listener classes created with the code 3. The
 * close button just finishes. The launch is logged to analytics with the source extra that
 * createIntent sets.
 */
package ixvelio.app.remove.screen.premium

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.network.RestServerInterface
import app.ui.click.EditorClickListener
import app.ui.click.ToolbarClickListener
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ixvelio.app.remove.R
import org.koin.android.ext.android.get
import plans.PlanAdapter

/** The premium plans: lists the plans on sale, opens the terms, and starts the purchase of the selected one. */
class PremiumPlanActivity : BaseActivity() {

    /**
     * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: PlanAdapter

    /**
     * Built on first use through ViewModelProvider, so the instance is retained across
     * configuration changes.
     */
    private val premiumViewModel: PremiumPlanViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                PremiumPlanViewModel(get(), get(), get(), get<RestServerInterface>()) as T
        }).get(PremiumPlanViewModel::class.java)
    }

    /**
     * Base-class code that calls getViewModel receives this premium model.
     */
    override fun getViewModel(): PremiumPlanViewModel = premiumViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_premium_plan)
        adapter = PlanAdapter(getViewModel().loadPlans())
        findViewById<RecyclerView>(R.id.rvPlans).apply {
            layoutManager = LinearLayoutManager(this@PremiumPlanActivity)
            adapter = this@PremiumPlanActivity.adapter
        }
        findViewById<View>(R.id.tvTerms).setOnClickListener(EditorClickListener(this, 3))
        findViewById<View>(R.id.btnSubscribe).setOnClickListener(ToolbarClickListener(this, 3))
        findViewById<View>(R.id.ibClose).setOnClickListener { finish() }
        // The source is null when the intent did not come from createIntent, and the event is
        // still logged.
        Firebase.analytics.logEvent("PREMIUM_PLAN_LAUNCH", Bundle().apply { putString("source", intent.getStringExtra("source")) })
    }

    companion object {
        const val INSTANCE_ID = 0

        @JvmStatic
        fun createIntent(context: Context, source: String): Intent =
            Intent(context, PremiumPlanActivity::class.java).putExtra("source", source)
    }
}
