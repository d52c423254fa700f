package ixvelio.app.remove.screen.home

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.base.BaseActivity
import app.media.MediaPreloader
import app.ui.click.ClickHandler
import app.ui.click.EditorClickListener
import app.ui.click.PopupClickListener
import app.ui.click.ToolbarClickListener
import com.google.android.material.tabs.TabLayout
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.setting.SettingActivity

/**
 * The home screen: the features (remove objects, enhance), the add-photo tab, the pro icon and the
 * settings entry. The only screen that shows the update-available dialog (BaseActivity).
 */
class HomeActivity : BaseActivity() {

    private lateinit var tabLayout: TabLayout
    private lateinit var panels: List<View>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // The splash preloaded the banner; read it here if it did not.
        MediaPreloader.preload(this, R.raw.home_banner)
        // With no bytes, the banner is left as the layout has it.
        MediaPreloader.get(R.raw.home_banner)?.let { bytes ->
            findViewById<ImageView>(R.id.imvBanner).setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
        }
        // The order matches the tab positions: 0 the features, 1 remove objects.
        panels = listOf(findViewById(R.id.panelHome), findViewById(R.id.panelRemove))
        tabLayout = findViewById(R.id.tabLayout)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Only a selection switches panels; reselecting the shown tab does nothing.
            override fun onTabSelected(tab: TabLayout.Tab) = showPanel(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        findViewById<View>(R.id.btnRemove).setOnClickListener(ClickHandler(this, 2))
        findViewById<View>(R.id.btnEnhance).setOnClickListener(EditorClickListener(this, 2))
        findViewById<View>(R.id.btnAddPhoto).setOnClickListener(ToolbarClickListener(this, 2))
        findViewById<View>(R.id.ibPro).setOnClickListener(PopupClickListener(this, 2))
        findViewById<View>(R.id.ibSettings).setOnClickListener {
            startActivity(Intent(this, SettingActivity::class.java))
        }
    }

    /** Opens a feature through its picker: 1 remove objects, 2 enhance, 3 restyle. */
    fun openFeature(feature: Int) {
        // Any other value is ignored.
        when (feature) {
            1 -> launchRemovePicker()
            2 -> launchEnhancePicker()
            3 -> launchRestylePicker()
        }
    }

    /** Add photo: picks the photo to remove objects from. */
    fun pickPhoto() {
        // The same picker as feature 1.
        launchRemovePicker()
    }

    /** Selects a tab: 0 the features, 1 remove objects (add photo). */
    fun selectTab(index: Int) {
        // An index with no tab is ignored.
        tabLayout.getTabAt(index)?.select()
    }

    private fun showPanel(index: Int) {
        // Exactly one panel is visible; an index outside panels hides them all.
        panels.forEachIndexed { i, panel -> panel.visibility = if (i == index) View.VISIBLE else View.GONE }
    }

    companion object {
        const val INSTANCE_ID = 0
    }
}
