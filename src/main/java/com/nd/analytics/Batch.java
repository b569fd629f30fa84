package com.nd.analytics;

import java.util.List;

/** Rows read from one table, with the largest _id read (-1 when none). */
final class Batch {
	long id = -1;
	List records;
}
