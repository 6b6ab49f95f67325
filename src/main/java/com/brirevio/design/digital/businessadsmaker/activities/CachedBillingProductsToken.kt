/*
 * Gives Gson the full List<BillingProduct> type so cached JSON deserializes into billing products.
 */
package com.brirevio.design.digital.businessadsmaker.activities

import com.google.gson.reflect.TypeToken
import billing.BillingProduct

class CachedBillingProductsToken : TypeToken<List<BillingProduct>>()
