/*
 * Decides whether to show a list of promoted apps at app start or exit, and shows that list as a
 * dialog. Both the check and the dialog read the app_promote remote config JSON, pick its start or
 * exit block, and filter the app list held by AdController. Each time the dialog is built it
 * raises a per-promotion, per-day counter, which getApps compares with the block's showTime limit.
 * The counter key must therefore be built the same way in both places.
 */
package com.bravolor.mainmodel.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravolor.mainmodel.appads.AdController
import com.bravolor.mainmodel.helper.AppPromote.AppPromote
import com.bravolor.mainmodel.helper.Configuration
import com.bravolor.mainmodel.helper.admanagment.AppObject
import com.bravolor.mainmodel.helper.wordle.TimeManager
import com.bravolor.mainmodel.utilities.FirebaseRemoteConfigHelper
import com.bravolor.model.R
import com.bravolor.model.databinding.AppPromoteLayoutBinding
import com.google.gson.Gson
import timber.log.Timber

class AppPromoteDialog : DialogFragment() {
    lateinit var binding: AppPromoteLayoutBinding
    val adapter: AppPromoteAdapter? = null
    private var type = 0



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing type key falls back to ON_EXIT; missing arguments fall back to ON_START.
        type = arguments?.getInt("type", ON_EXIT) ?: ON_START
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val remoteConfigHelper = FirebaseRemoteConfigHelper.get(context)
        val json = remoteConfigHelper.getString("app_promote")
        val appPromote = Gson().fromJson(json, AppPromote::class.java)
        val activeBlock = if (type == ON_EXIT) appPromote.exit else appPromote.start

        // Uses the same uid default as getApps, so both build the same counter key.
        val promoteUid = activeBlock?.uid ?: "0"
        binding = AppPromoteLayoutBinding.inflate(layoutInflater)

        binding.closeBtn.setOnClickListener { dismiss() }

        binding.stayButton.setOnClickListener { dismiss() }


        binding.exitButton.setOnClickListener {
            activity?.finish()
        }

        // The stay and exit buttons apply only on exit. The exit button finishes the host
        // activity.
        binding.exitLayout.visibility = if(type == ON_START) View.GONE else View.VISIBLE



            // The apps are filtered again here. A null result becomes an empty list instead of
            // failing.
            val data = getApps(context, type) ?: mutableListOf()

            val adapter = AppPromoteAdapter(data, context)


            // daily show counter for this promotion
            val key = "app_promote_${promoteUid}_${TimeManager().getUniqueDailyId()}"

            // Counts shows per day: reading 0 stores 1. The count is raised when the dialog is
            // built, before the user sees or taps anything.
            val count = Configuration.getInt(context, key, 0)

            Configuration.putInt(context, key, count + 1)

            binding.recyclerView.setHasFixedSize(true)
            val layoutManager = LinearLayoutManager(activity)
            binding.recyclerView.layoutManager = layoutManager
            binding.recyclerView.adapter = adapter







        // A plain dialog with no title. The transparent background and full-width, wrap-content
        // window let the inflated layout supply the visible frame.
        val alertDialog = Dialog(requireActivity())
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        alertDialog.setContentView(binding.root)
        alertDialog.setCanceledOnTouchOutside(true)
        val window = alertDialog.window!!
        window.attributes.windowAnimations = R.style.DialogAnimation


        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return alertDialog
    }



    companion object {
        const val ON_EXIT = 0
        const val ON_START = 1
        /**
         * The type goes into the arguments so it is restored when the fragment is recreated.
         */
        fun newInstance(type: Int): AppPromoteDialog {
            val dialog = AppPromoteDialog()
            val args = Bundle()

            args.putInt("type", type)
            dialog.arguments = args
            return dialog
        }


        fun shouldShow(context: Context, type:Int): Boolean {
            Timber.v("apppromote: shouldShow")
            return AppPromoteDialog.getApps(context, type) != null
        }

        /**
         * Returns null, meaning do not show, in these cases: there is no context or config, the
         * block's status is not true, today's limit is used up, or no app matches.
         */
        fun getApps(context: Context?, type:Int): List<AppObject>? {
            if (context == null) return null
            val remoteConfigHelper = FirebaseRemoteConfigHelper.get(context)
            val json = remoteConfigHelper.getString("app_promote")
            val promote = Gson().fromJson(json, AppPromote::class.java)  ?: return null

            val activeBlock = if (type == AppPromoteDialog.ON_EXIT) promote.exit else promote.start

            if (activeBlock?.status != true) return null

            Timber.v("robin: showTime 1: ${activeBlock.showTime}")

            // A showTime of 0 or below means there is no daily limit. The check is count >
            // showTime, so with showTime 2 the counts 0, 1 and 2 pass, allowing three shows per
            // daily id.
            activeBlock.showTime?.takeIf { it.toInt() > 0 }?.let { showTime ->


                val promoteUid = activeBlock.uid ?: "0"

                val count = Configuration.getInt(context, "app_promote_${promoteUid}_${TimeManager().getUniqueDailyId()}", 0)

                Timber.v("robin: show count 2: $count app_promote_${promoteUid}_${TimeManager().getUniqueDailyId()}")

                if (count > showTime.toInt()) return null
            }


            val appList: List<AppObject> = AdController.getInstance(context).appObjects

            // An explicit apps list matches entries by package id or url and keeps AdController's
            // order. Without such a list, showFeatured true takes the featured apps; otherwise
            // nothing is shown.
            val data = if (activeBlock.apps != null) {
                mutableListOf<AppObject>().apply {
                    appList.forEach { app ->
                        if (activeBlock.apps.contains(app.packageId) || activeBlock.apps.contains(app.url)) {
                            add(app)
                        }
                    }
                }
            } else {
                if (activeBlock.showFeatured == true) {
                    mutableListOf<AppObject>().apply {
                        appList.forEach { app ->
                            if (app.isFeatured == true) {
                                add(app)
                            }
                        }
                    }
                } else {
                    null
                }
            }
            return if (data.isNullOrEmpty()) null else data

        }
    }
}
