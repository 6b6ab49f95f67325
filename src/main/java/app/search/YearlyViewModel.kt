package app.search

/**
 * The view model of the yearly calendar (festival and event days), which the see-all screen
 * MoreCategoryActivity shows for the home row with pid 5: YearlyCalendarLoader requests
 * category_yearly_calender through its repository, YearlyCalendarHandler publishes the events in
 * categoriesData, and YearlyNameFilter searches them. The loading jobs of the same flow
 * (HideLoadingJob, YearlyCalErrorJob) name it MoreCategoryViewModel: it is one class.
 */
typealias YearlyViewModel = MoreCategoryViewModel
