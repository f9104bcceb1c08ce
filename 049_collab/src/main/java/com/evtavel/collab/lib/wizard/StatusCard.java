/*
 * Runs a subclass's numbered operations one after another on a background thread and shows each as
 * a labelled row. A row's icon goes from blank to a pulsing arrow while its operation runs, then
 * to a check or a cross. Activating the card starts an OperationThread, which calls
 * executeOperation for each row and starts and stops an AnimationThread around each call. The
 * animation cycles through fifteen faded copies of the arrow, built once in the static block. The
 * first failure shows its message in an HtmlDialog and ends the run with Forward disabled, while a
 * full run enables Forward. Deactivating the card asks both threads to stop.
 */
package com.evtavel.collab.lib.wizard;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.net.URL;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public abstract class StatusCard extends JWizardCard {
	private static ImageIcon[] s_arrowImages;
	private static ImageIcon s_checkImage;
	private static ImageIcon s_xImage;
	private static ImageIcon s_emptyImage;
	private Font m_labelFont;
	private Font m_labelFontBold;
	private JLabel[] m_statusLabels;
	private JTextArea m_detailArea;
	private String[] m_operationDescriptions;
	private OperationThread m_operationThread;
	private AnimationThread m_animationThread;
	/**
	 * Number of faded arrow frames; it also sizes s_arrowImages, so the animation index must stay
	 * within 0..14.
	 */
	private static final int ANIMATION_STEPS = 15;
	private static final long ANIMATION_DELAY = 50;
	/**
	 * Frame position and direction belong to the card, not to the thread, so a new animation
	 * resumes the pulse where the last one stopped.
	 */
	private int m_iAnimationIndex = 0;
	private boolean m_bAnimationRising = true;

	private class OperationThread extends Thread {
		private Object[] i_args;
		private boolean i_bKeepRunning;

		public OperationThread(Object[] args) {
			i_args = args;
			i_bKeepRunning = true;
		}

		public void setKeepRunning(boolean bKeepRunning) {
			i_bKeepRunning = bKeepRunning;
		}

		public void run() {
			boolean bFailed = false;
			// Forward stays disabled for the whole run and is enabled again only after every
			// operation returns null.
			setForwardEnabled(false);
			
			// Clear statuses
			for (int i = 0; i < m_statusLabels.length; i++) {
				m_statusLabels[i].setFont(m_labelFont);
				m_statusLabels[i].setIcon(s_emptyImage);
			}
			
			// Execute operations and update statuses
			int i = 0;
			// The run can end early once setCardInactive clears the flag, but only between
			// operations; the one in progress finishes first.
			while (i < m_statusLabels.length && i_bKeepRunning) {
				// Start current operation
				m_statusLabels[i].setFont(m_labelFontBold);
				m_statusLabels[i].setIcon(s_arrowImages[0]);
				m_detailArea.setText(m_operationDescriptions[i]);

				// Perform the operation
				String sError = null;
				try {
					startAnimation(m_statusLabels[i]);
					// Operations are numbered from 1, so row i gets i+1, the same base
					// setOperationLabel uses; null means success, and any other string is the
					// error text shown as HTML.
					sError = executeOperation(i_args, i+1);
				}
				finally {
					// This is in finally so the arrow stops even if executeOperation throws;
					// stopAnimation waits for the thread to end, so it cannot overwrite the check
					// or cross set below.
					stopAnimation();
				}
				
				// Handle any errors
				m_statusLabels[i].setFont(m_labelFont);
				if (null == sError) {
					m_statusLabels[i].setIcon(s_checkImage);
				}
				else {
					m_statusLabels[i].setIcon(s_xImage);
					HtmlDialog dialog = new HtmlDialog(m_wizard,
							WizardResources.i().getString("status_card.error_dialog.title"),
							true, sError, 600, 480);
					dialog.setVisible(true);
					bFailed = true;
					// The first error ends the run, and later rows keep the blank icon.
					break;
				}
				i++;
			}
			
			// setCardActive switches this bold font back to plain before the next run.
			m_detailArea.setFont(m_labelFontBold);
			if (bFailed) {
				setForwardEnabled(false);
				m_detailArea.setText(getFailedMessage());
			}
			else {
				setForwardEnabled(true);
				m_detailArea.setText(getSucceededMessage());
				m_wizard.m_forwardButton.requestFocus();
			}
		}
	}
	
	private class AnimationThread extends Thread {
		private JLabel i_label;
		private boolean i_bKeepRunning;
	
		public AnimationThread(JLabel label) {
			i_bKeepRunning = true;
			i_label = label;
		}

		public void setKeepRunning(boolean bKeepRunning) {
			i_bKeepRunning = bKeepRunning;
		}

		public void run() {
			boolean bRising = true;
			// Each frame waits 50 ms; climbing from 0 to 14 and back takes 28 frames, about 1.4
			// seconds per pulse.
			while (i_bKeepRunning) {
				// Animate
				i_label.setIcon(s_arrowImages[m_iAnimationIndex]);
				if (m_bAnimationRising) {
					m_iAnimationIndex++;
					// The index turns at 14, the last valid index, and again at 0, so it never
					// leaves the array.
					if (m_iAnimationIndex >= ANIMATION_STEPS-1) {
						m_bAnimationRising = false;
					}
				}
				else {
					m_iAnimationIndex--;
					if (m_iAnimationIndex <= 0) {
						m_bAnimationRising = true;
					}
				}
				
				try { Thread.sleep(ANIMATION_DELAY); }
				catch (InterruptedException ie) {}
			}		
		}
	}

	public StatusCard(String sID, String sTitle, String sDescription, String sIcon) {
		super(sID, sTitle, sDescription, sIcon);
		// These are called from this constructor, so subclass implementations run before the
		// subclass's own field initializers and must not depend on them. The description array is
		// read by the same index as the labels, so it needs at least as many entries.
		String[] opLabels = getOperationLabels();
		m_operationDescriptions = getOperationDescriptions();
		setLayout(new BorderLayout());
		setBorder(new EmptyBorder(30, 0, 0, 0));

		JPanel statusPanel = new JPanel();
		statusPanel.setLayout(new BoxLayout(statusPanel, BoxLayout.Y_AXIS));
		statusPanel.setBorder(new EmptyBorder(0, 100, 0, 0));
		JLabel label = new JLabel();
		m_labelFont = label.getFont();
		m_labelFontBold = new Font(m_labelFont.getName(), Font.BOLD, m_labelFont.getSize());
		// The row count is fixed here; later calls to getOperationLabels must return no more
		// labels than this.
		m_statusLabels = new JLabel[opLabels.length];
		for (int i = 0; i < opLabels.length; i++) {
			// Puts a 10-pixel gap between rows, with none above the first.
			if (0 != i) statusPanel.add(Box.createRigidArea(new Dimension(0, 10)));
			m_statusLabels[i] = new JLabel(opLabels[i], s_emptyImage, SwingConstants.LEFT);
			m_statusLabels[i].setAlignmentX(Component.LEFT_ALIGNMENT);
			m_statusLabels[i].setAlignmentY(0.5f);
			statusPanel.add(m_statusLabels[i]);
		}
		
		m_detailArea = new JTextArea();
		m_detailArea.setLineWrap(true);
		m_detailArea.setWrapStyleWord(true);
		// Matches the card background so the read-only text area looks like plain text.
		m_detailArea.setBackground(getBackground());
		m_detailArea.setEditable(false);
		m_detailArea.setFont(m_labelFont);
		JPanel detailAreaPanel = new JPanel();
		detailAreaPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		detailAreaPanel.setLayout(new BorderLayout());
		detailAreaPanel.add(m_detailArea, BorderLayout.CENTER);
		detailAreaPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
		detailAreaPanel.setAlignmentY(0.5f);

		JPanel detailPanel = new JPanel();
		detailPanel.setLayout(new BoxLayout(detailPanel, BoxLayout.Y_AXIS));
		detailPanel.setBorder(new EtchedBorder());
		detailPanel.setPreferredSize(new Dimension(400, 60));
		detailPanel.add(detailAreaPanel);

		JPanel bottomPanel = new JPanel();
		bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.X_AXIS));
		bottomPanel.setBorder(new EmptyBorder(5, 20, 20, 20));
		bottomPanel.add(detailPanel);

		add(statusPanel, BorderLayout.CENTER);
		add(bottomPanel, BorderLayout.SOUTH);
	}
	
	public abstract String[] getOperationLabels();
	public void setOperationLabel(int iLabel, String sText) {
		m_statusLabels[iLabel-1].setText(sText);
	}
	public abstract String[] getOperationDescriptions();
	public String getSucceededMessage() {
		return WizardResources.i().getString("status_card.completed_message");
	}
	public String getFailedMessage() {
		return WizardResources.i().getString("status_card.failed_message");
	}
	public abstract String executeOperation(Object[] args, int iOperationNumber);

	protected void setCardActive(Object[] args) {
		// Without arguments the card keeps its last display and starts no run.
		if (null == args) return;

		// Reset statuses
		m_detailArea.setFont(m_labelFont);
		String[] opLabels = getOperationLabels();
		for (int i = 0; i < opLabels.length; i++) {
			// Restores any text that setOperationLabel changed during the previous run.
			m_statusLabels[i].setText(opLabels[i]);
		}
		
		// Create and start a new operation thread
		m_operationThread = new OperationThread(args);
		m_operationThread.start();
	}
	
	protected void setCardInactive() {
		// Stop the operation thread if it's running
		if (null != m_operationThread) {
			m_operationThread.setKeepRunning(false);
			// The interrupt wakes an operation that is sleeping or waiting; the thread is not
			// joined, so this returns without waiting for the current operation.
			m_operationThread.interrupt();
			m_operationThread = null;
		}
		stopAnimation();
	}
	
	private synchronized void startAnimation(JLabel label) {
		// Stop the animation thread if it's running
		if (null != m_animationThread) {
			// Ends the previous arrow before the shared frame index is reused for the new label.
			stopAnimation();
		}

		m_animationThread = new AnimationThread(label);
		m_animationThread.start();
	}
	
	public void stopAnimation() {
		// Stop the animation thread if it's running
		if (null != m_animationThread) {
			m_animationThread.setKeepRunning(false);
			// The interrupt cuts the 50 ms sleep short, then join waits for the thread to exit;
			// the field is cleared only if join returns normally.
			m_animationThread.interrupt();
			try {
				m_animationThread.join();
				m_animationThread = null;
			}
			catch (InterruptedException ie) {}
		}
	}
	
	static {
		// Load the arrow images and use a filter to make transparent copies.
		Class c = StatusCard.class;
		URL arrowUrl = c.getResource("/com/evtavel/collab/lib/wizard/images/arrow_r.gif");
		Image arrowImage = Toolkit.getDefaultToolkit().getImage(arrowUrl);
		s_arrowImages = new ImageIcon[ANIMATION_STEPS];
		for (int i = 0; i < ANIMATION_STEPS; i++) {
			FilteredImageSource arrowSrc = new FilteredImageSource(arrowImage.getSource(),
					new TransparentImageFilter(255 - (int)(223 * (i / (double)ANIMATION_STEPS))));
			Image filteredArrowImage = Toolkit.getDefaultToolkit().createImage(arrowSrc);
			MediaTracker tracker = new MediaTracker(new Canvas());
			tracker.addImage(filteredArrowImage, 2);
			// Waits until the filtered image has been produced, so each frame is fully built
			// before its icon is made.
			try { tracker.waitForID(2); } catch (InterruptedException ie) {}
			s_arrowImages[i] = new ImageIcon(filteredArrowImage);
		}

		// The static block runs before any constructor, so s_emptyImage is ready for the rows the
		// constructor creates.
		s_checkImage = new ImageIcon(c.getResource("/com/evtavel/collab/lib/wizard/images/check.gif"));
		s_xImage = new ImageIcon(c.getResource("/com/evtavel/collab/lib/wizard/images/x.gif"));
		s_emptyImage = new ImageIcon(c.getResource("/com/evtavel/collab/lib/wizard/images/spacer.gif"));
	}
}
