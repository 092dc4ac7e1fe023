/*
 * Injects the JobManager that LinkAccountsDialogFragment uses to enqueue its LinkAccountsJob when
 * the user confirms.
 */
package de.lorletec.ui.auth.fragment;

import com.birbit.android.jobqueue.JobManager;

public final class LinkAccountsDialogFragmentFieldSetter {

    public static void setLinkAccountsUseCase(LinkAccountsDialogFragment fragment, JobManager linkAccountsUseCase) {
        fragment.linkAccountsUseCase = linkAccountsUseCase;
    }
}
