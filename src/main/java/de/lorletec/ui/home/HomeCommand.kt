/*
 * Lists the commands sent through the home screen's command channels.
 */
package de.lorletec.ui.home

enum class HomeCommand {
    AutopaymentHintDialogResult,
    ShopAddressAdded,
    CardAdded,
    ShowTrainingHistory,

    polar360Auth,

    openShop,

}
