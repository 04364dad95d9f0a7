/*
 * Main screen activity. onCreate applies the saved day or night theme, inflates the view binding,
 * gets the activity-scoped MainViewModel and observes its data. The class also implements
 * listeners for navigation menu selection, donation purchases, app ads and the ad controller, so
 * those components can call back into it.
 */
package com.bravolor.mainmodel

import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bravolor.mainmodel.MainActivity.DescriptionAnimationListener
import com.bravolor.mainmodel.appads.AdController
import com.bravolor.mainmodel.appads.AdController.ProcessResult
import com.bravolor.mainmodel.appads.AppAds
import com.bravolor.mainmodel.appads.AppAds.AppAdsResult
import com.bravolor.mainmodel.dialogs.DonateManager
import com.bravolor.mainmodel.helper.CategoryItem
import com.bravolor.mainmodel.helper.ComponentBox
import com.bravolor.mainmodel.helper.Configuration
import com.bravolor.model.databinding.ActivityMainBinding
import com.google.android.material.navigation.NavigationView
import com.google.firebase.auth.FirebaseAuth

class MainActivityKt : ComponentBox(), NavigationView.OnNavigationItemSelectedListener,
    DonateManager.Listener, AppAds.AppAdsListener, AdController.AdControllerListener {
    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMainBinding
    lateinit var viewModel: MainViewModel
    /**
     * Nullable rather than lateinit; it is set from FirebaseAuth.getInstance() during onCreate.
     */
    private var mAuth: FirebaseAuth? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate and setContentView, so the views inflated
        // afterwards use the chosen day or night theme.
        Configuration.setTheme(Configuration.isNightModeEnabled(applicationContext), this)
        super.onCreate(savedInstanceState)
        mAuth = FirebaseAuth.getInstance()
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // ViewModelProvider(this) scopes the model to this activity, so the same MainViewModel
        // instance is returned again after configuration changes such as rotation.
        viewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        // The activity is passed as the LifecycleOwner, so values reach the observer only while
        // the activity is at least started, and the observer is removed when the activity is
        // destroyed.
        viewModel._data.observe(this, Observer {

        })

    }

    override fun onPurchaseSucceed() {
        TODO("Not yet implemented")
    }

    override fun onPurchaseCanceled() {
        TODO("Not yet implemented")
    }

    override fun descriptionViewMaximize() {
        TODO("Not yet implemented")
    }

    override fun descriptionViewMinimize() {
        TODO("Not yet implemented")
    }

    override fun descriptionViewUpdateSize() {
        TODO("Not yet implemented")
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        TODO("Not yet implemented")
    }

    override fun showCategoryItems(categoryItem: CategoryItem?) {
        TODO("Not yet implemented")
    }

    override fun gotoTab(pageId: Int) {
        TODO("Not yet implemented")
    }

    override fun showDescription(id: Int) {
        TODO("Not yet implemented")
    }

    override fun showDescription(title: String?) {
        TODO("Not yet implemented")
    }

    override fun showDescriptionTransitionFragment(id: Int) {
        TODO("Not yet implemented")
    }

    override fun getFragmentId(): Int {
        TODO("Not yet implemented")
    }

    override fun hideDescriptionView(listener: DescriptionAnimationListener?, showAds: Boolean) {
        TODO("Not yet implemented")
    }

    override fun forceHideDescriptionView(listener: DescriptionAnimationListener?) {
        TODO("Not yet implemented")
    }

    override fun hideDescriptionView(listener: DescriptionAnimationListener?) {
        TODO("Not yet implemented")
    }

    override fun isDescriptionViewMaximized(): Boolean {
        TODO("Not yet implemented")
    }

    override fun onAppAdsStarted() {
        TODO("Not yet implemented")
    }

    override fun onAppAdsFinished(result: AppAdsResult?) {
        TODO("Not yet implemented")
    }

    override fun onAdControllerFinished(result: ProcessResult?) {
        TODO("Not yet implemented")
    }
}
