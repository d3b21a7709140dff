/*
 * Introductory wizard page that shows a wrapped intro text, with a picture loaded from a classpath
 * resource below it. The image fills the rest of the page. The page asks for no input and is
 * complete as soon as it is built, so the wizard can move on straight away.
 */
package com.quanotec.supplychaintwin.application.wizards.greenfieldanalysis;

import com.quanotec.supplychaintwin.application.utils.FileUtils;
import com.quanotec.supplychaintwin.common.localization.Messages;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

public class WelcomePage extends WizardPage {
	
	public WelcomePage() {
		super(Messages.messages().WELCOME_PAGE_GFA_WIZARD);
		setTitle(Messages.messages().WELCOME_PAGE_GFA_WIZARD);
		// The 1 is the JFace IMessageProvider information type.
		setMessage(Messages.messages().WELCOME_PAGE_GFA_METHOD_DESC, 1);
		
	}

	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		// Plain FormLayout without the margin helper used on the other page, so content touches
		// the container edges.
		container.setLayout(new FormLayout());
		
		Label label = new Label(container, SWT.WRAP);
		label.setText(Messages.messages().WELCOME_PAGE_GFA_WIZARD_INTRO);
		FormData labelFormData = new FormData();
		labelFormData.top = new FormAttachment(0, 0);
		labelFormData.left = new FormAttachment(0, 0);
		// A fixed width of 700 pixels makes the SWT.WRAP label break long intro text into lines
		// instead of growing sideways.
		labelFormData.width = 700;
		label.setLayoutData(labelFormData);
		
		// Reads the JPEG through FileUtils from the bundled resources path and creates the image
		// on the default display.
		Image image = new Image(Display.getDefault(), 
				FileUtils.getInputStream("/resources/welcomeImage.jpg"));
		Label imageLabel=new Label(container, 0);
        imageLabel.setImage(image);
        imageLabel.setBounds(2, 2, image.getBounds().width, image.getBounds().height);
        FormData imageFormData = new FormData();
        // The image starts 10 pixels below the label and is attached to the right and bottom
        // edges, so it takes up the remaining space.
        imageFormData.top = new FormAttachment(label, 10);
		imageFormData.left = new FormAttachment(0, 0);
		imageFormData.right = new FormAttachment(100, 0);
		imageFormData.bottom = new FormAttachment(100, 0);
		imageLabel.setLayoutData(imageFormData);
		
		setControl(container);
		// Marked complete right away because the page collects nothing.
		setPageComplete(true);
	}
	
}
