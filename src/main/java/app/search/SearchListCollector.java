/*
 * Flow collector that turns each emitted list of usage entities into a list of their value fields
 * and hands it to SearchViewModel2 on the main dispatcher. The type fixes the entity class: 0
 * reads GraphicUsageEntity, 1 reads BackgroundUsageEntity, and any other value reads
 * CategoryUsageEntity. An empty emission runs a continuation that sets selectedType to an empty
 * list. A non-empty emission runs one that logs the size and sets selectedType to the mapped list.
 * No state is kept between emissions.
 */
package app.search;

import entity.BackgroundUsageEntity;
import entity.CategoryUsageEntity;
import entity.GraphicUsageEntity;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowCollector;

public final class SearchListCollector implements FlowCollector {
   // Selects which entity list this collector maps and which continuations it posts to the main dispatcher
   public final int type;
   public final SearchViewModel2 viewModel;

   public SearchListCollector(SearchViewModel2 viewModel, int type) {
      this.type = type;
      this.viewModel = viewModel;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      SearchViewModel2 model = this.viewModel;
      Unit unit = Unit.INSTANCE;
      Object result;
      ArrayList values;
      List items;
      switch (this.type) {
         case 0:
            items = (List)value;
            if (items.isEmpty()) {
               // withContext on the main dispatcher lets the continuation's setValue run on the
               // main thread. When withContext starts the lambda, its create supplies a real
               // continuation in place of the null.
               result = BuildersKt.withContext(Dispatchers.getMain(), (Function2)(new ClearSearchContinuation(model, (Continuation)null)), continuation);
               // The suspension marker must be returned unchanged so the caller suspends. emit
               // then resumes through the given continuation when the main-thread work completes.
               if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                  return result;
               }
            } else {
               // A List is a Collection, so collectionSizeOrDefault returns its real size and 10
               // is never used here. For example, three entities give an ArrayList of capacity 3.
               values = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable)items, 10));
               Iterator iterator = ((Iterable)items).iterator();

               while(iterator.hasNext()) {
                  // Only each entity's value field is kept, in emission order.
                  values.add(((GraphicUsageEntity)iterator.next()).value);
               }

               result = BuildersKt.withContext(Dispatchers.getMain(), (Function2)(new SearchDataLoadContinuation(values, model, (Continuation)null)), continuation);
               if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                  return result;
               }
            }
            break;
         case 1:
            items = (List)value;
            if (items.isEmpty()) {
               result = BuildersKt.withContext(Dispatchers.getMain(), (Function2)(new ResetSearchContinuation(model, (Continuation)null)), continuation);
               if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                  return result;
               }
            } else {
               values = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable)items, 10));
               Iterator iterator = ((Iterable)items).iterator();

               while(iterator.hasNext()) {
                  // Same mapping as type 0, but over BackgroundUsageEntity rows.
                  values.add(((BackgroundUsageEntity)iterator.next()).value);
               }

               result = BuildersKt.withContext(Dispatchers.getMain(), (Function2)(new FilteredLoadContinuation(values, model, (Continuation)null)), continuation);
               if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                  return result;
               }
            }
            break;
         default:
            items = (List)value;
            if (items.isEmpty()) {
               result = BuildersKt.withContext(Dispatchers.getMain(), (Function2)(new EmptyListContinuation(model, (Continuation)null)), continuation);
               if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                  return result;
               }
            } else {
               values = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable)items, 10));
               Iterator iterator = ((Iterable)items).iterator();

               while(iterator.hasNext()) {
                  // Same mapping again, over CategoryUsageEntity rows.
                  values.add(((CategoryUsageEntity)iterator.next()).value);
               }

               result = BuildersKt.withContext(Dispatchers.getMain(), (Function2)(new FilteredResultContinuation(values, model, (Continuation)null)), continuation);
               if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                  return result;
               }
            }
      }

      return unit;
   }
}
