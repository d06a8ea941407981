// Stand-in for org.siani.itrules.LineSeparator (itrules template engine): the line ends of a template's output.
package org.siani.itrules;

public enum LineSeparator {
	LF
}
