/*
 * Declares a type with no members; its instances carry no data.
 */
package com.zaldevex.moudle.network.model

class RsItemReward
