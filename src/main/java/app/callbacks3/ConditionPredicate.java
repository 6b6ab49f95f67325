/*
 * Adapts a Kotlin Function1 to java.util.function.Predicate by invoking it and unboxing the result
 * as a Boolean. The delegate has to be a DatabaseQueryFunction that returns a non-null Boolean;
 * otherwise the cast or the unboxing throws.
 */
package app.callbacks3;

import app.data.DatabaseQueryFunction;


import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

public final class ConditionPredicate implements Predicate {
   public final int variant;
   public final Function1 delegate;

   public ConditionPredicate(Function1 delegate, int variant) {
      this.variant = variant;
      this.delegate = delegate;
   }

   /**
    * and, negate and or fall through to the interface defaults for every variant.
    */
   public final Predicate and(Predicate other) {
      switch (this.variant) {
         default:
            return Predicate.super.and(other);
      }
   }

   public final Predicate negate() {
      switch (this.variant) {
         default:
            return Predicate.super.negate();
      }
   }

   public final Predicate or(Predicate other) {
      switch (this.variant) {
         default:
            return Predicate.super.or(other);
      }
   }

   @Override
   public final boolean test(Object value) {
      boolean result;
      // Both branches are identical, so the variant has no effect on the outcome.
      switch (this.variant) {
         case 0:
            result = (Boolean) ((DatabaseQueryFunction) this.delegate).invoke(value);
            break;
         default:
            result = (Boolean) ((DatabaseQueryFunction) this.delegate).invoke(value);
      }

      return result;
   }
}
