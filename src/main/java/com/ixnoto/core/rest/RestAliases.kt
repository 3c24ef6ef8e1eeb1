/*
 * Declares only type aliases. Each name compiles to its target class, so values pass between code
 * that uses either name without conversion, and renaming a target renames it for all its aliases.
 */
package com.ixnoto.core.rest

// The other names that the screens import for the classes of this package: one class each.

/** Query parameters of a request ([QueryMap]). */
typealias RestQueryMap = QueryMap
typealias RequestParams = QueryMap
typealias RequestParam = QueryMap
typealias QueryParams = QueryMap
typealias RestQueryParams = QueryMap

/** The key order of query parameters ([NaturalOrderComparator]). */
typealias QueryKeyComparator = NaturalOrderComparator
typealias RestQueryComparator = NaturalOrderComparator

/** What a feed loader needs to continue where it stopped ([RequestState]). */
typealias RestRequestState = RequestState
typealias RestBinderState = RequestState
typealias RestBinderSnapshot = RequestState

/** A feed keyed by its path ([PhotoFeedLoader]). */
typealias RestBinder = PhotoFeedLoader

/** The filter that a feed loader passes its items through ([Transformer]). */
typealias RequestFilter = Transformer

/** A load's state and what it brought ([StateResult]). */
typealias Resource<T> = StateResult<T>
/**
 * Generic aliases keep the type parameter, so RestResult<Photo> is exactly StateResult<Photo>.
 */
typealias RestResult<T> = StateResult<T>
typealias ApiResponse<T> = StateResult<T>

/** The state codes of [StateResult] ([ResultState]). */
typealias Status = ResultState
typealias State = ResultState
typealias ResultStatus = ResultState
typealias ResponseStatus = ResultState
/**
 * Despite its name, FRestAdapterCallback is the ResultState object of integer codes, like the four
 * names above it.
 */
typealias FRestAdapterCallback = ResultState

/** The crash log and the disposal of requests ([RestManager]'s companion). */
typealias RestLogger = RestManager
/**
 * RestLogger and RequestDisposer are both RestManager itself, so calls through either reach the
 * same class.
 */
typealias RequestDisposer = RestManager
