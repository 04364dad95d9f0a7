package com.bravolor.mainmodel.screen.training

import com.bravolor.mainmodel.helper.training.Manager

/**
 * The set manager the pages open (shown as "set_manager"): helper.training.Manager, which takes
 * the source, count, language, order and auto-speak and opens the flashcard, quiz or listening
 * player in the host's dialog frame.
 */
class ManagerV2 : Manager() {
    companion object {
        /** mode 1 previews [set]; type 1 flashcard, 2 quiz, 3 listening. */
        fun newInstance(mode: Int, type: Int, set: Set): ManagerV2 {
            return ManagerV2().also { it.arguments = Manager.newInstance(mode, type, set).arguments }
        }
    }
}
