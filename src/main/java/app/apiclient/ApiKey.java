/*
 * Value type pairing a ClientKey with a Feature. Equality, hashing and the string form are all
 * built from exactly those two fields through ObjectHelper, so two instances with matching key and
 * feature behave as the same entry.
 */
package app.apiclient;

import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;

import shared.ObjectHelper;

final class ApiKey {
   private final ClientKey key;
   private final Feature feature;

   ApiKey(ClientKey key, Feature feature, AccessMarker marker) {
      this.key = key;
      this.feature = feature;
   }

   static Feature getFeature(ApiKey apiKey) {
      return apiKey.feature;
   }

   static ClientKey getKey(ApiKey apiKey) {
      return apiKey.key;
   }

   @Override
   public final boolean equals(@Nullable Object other) {
      // Null or any non-ApiKey gives false. Otherwise both key and feature must match by
      // ObjectHelper.equal.
      if (other != null && other instanceof ApiKey) {
         ApiKey apiKey = (ApiKey)other;
         if (ObjectHelper.equal(key, apiKey.key) && ObjectHelper.equal(feature, apiKey.feature)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      // Built from the same two fields that equals compares, so equal instances hash alike.
      return ObjectHelper.hash(key, feature);
   }

   @Override
   public final String toString() {
      return ObjectHelper.toStringHelper(this).add("key", key).add("feature", feature).toString();
   }
}
