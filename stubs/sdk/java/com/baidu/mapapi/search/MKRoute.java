/*
 * Stand-in for the Baidu map SDK (which can't be had here): a route, as its steps.
 */
package com.baidu.mapapi.search;

import java.util.List;

public class MKRoute {

	private final List<MKStep> steps;

	MKRoute(List<MKStep> steps) {
		this.steps = steps;
	}

	public int getNumSteps() {
		return steps.size();
	}

	public MKStep getStep(int index) {
		return steps.get(index);
	}
}
