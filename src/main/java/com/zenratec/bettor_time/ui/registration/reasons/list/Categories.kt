/*
 * Expandable group of reason answers under one title, with a mutable expanded flag that the
 * adapter updates.
 */
package com.zenratec.bettor_time.ui.registration.reasons.list

import com.zenratec.bettor_time.entities.ReasonAnswer

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

class Categories(title: String, items: List<ReasonAnswer>,
                 var isExpanded: Boolean = false) : ExpandableGroup<ReasonAnswer>(title, items)
