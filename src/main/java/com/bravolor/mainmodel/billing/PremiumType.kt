/*
 * Owned purchase kinds; Old marks any product other than SKU_STANDARD and SKU_PRO and stores no
 * sku.
 */
package com.bravolor.mainmodel.billing

sealed class PremiumType {
    object Simple : PremiumType()
    object Standard : PremiumType()
    object Pro : PremiumType()
    class Old(sku:String) : PremiumType()
}
