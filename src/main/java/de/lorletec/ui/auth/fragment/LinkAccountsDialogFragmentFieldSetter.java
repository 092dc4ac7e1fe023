package de.lorletec.ui.auth.fragment;

import p1.k_2;

public final class LinkAccountsDialogFragmentFieldSetter {

    /**
     * Supplies the use case that linkAccounts calls on confirm.
     */
    public static void setLinkAccountsUseCase(LinkAccountsDialogFragment fragment, k_2 linkAccountsUseCase) {
        fragment.linkAccountsUseCase = linkAccountsUseCase;
    }
}
