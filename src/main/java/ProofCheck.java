/*
 * Runs a Swing applet in which a user builds a formal proof line by line. Each line is checked
 * against inference rules read from a rule file, and the user can optionally work toward a problem
 * read from a problem file. createGUI loads both files through one shared parse cursor, pp, using
 * findForm, findTerm and findModifiers to turn text into formulas and rule patterns, and then
 * builds the language panel and the proof view, which stays off screen until a proof starts.
 * actionPerformed receives every user action and dispatches it to doBegin, doProblem, doCheck,
 * doDelete, doNew or doExport. checkRule matches a rule's patterns against cited lines through the
 * shared maps metaForm, metaTerm, metaVar, subMap and bound, and doCheck clears these after every
 * rule attempt.
 */
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Stack;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import netscape.javascript.JSObject;

/**
 * Acts as the listener for every button and menu item it creates, so actionPerformed must tell
 * events apart by source type and action command text.
 */
public class ProofCheck extends JApplet implements ActionListener
  {
    /**
     * Static so other classes can read it; createGUI falls back to 12 when the fontSize parameter
     * is absent or not an integer, since Integer.parseInt throws NumberFormatException in both
     * cases.
     */
    public static int			fontSize;
    public static String		symbolFace;
    public JPanel			contentBox;
    public JButton			beginButton;
    public JButton			checkButton;
    public JScrollPane			proofPane;
    public Proof			proof;
    public ResizeableJLabel		stmntHead;
    public Box				headerLine;
    public Box				inputLine;
    public MathField			stmntField;
    public MathField			reasonField;
    public MathLabel			inputLineNum;
    public JLabel			probHeader;
    public MathLabel			goalLabel;
    public int				problem;		// -1 = no proof, 0 = no problem, positive = problem number
    public int				goalLine;		// 0 = goal not met or doing no problem
    public Formula			goal;
    public Language			lang;
    public InfRule[]			rule;
    public Problem[]			prob;
    /**
     * Reused for two widths: while the language panel is built it holds the widest row title, and
     * setProofWidths later overwrites it with the widest entry of the reason column.
     */
    public int				maxLength;
    /**
     * Width kept free for the button column on each proof row: the larger of the preferred widths
     * of a Delete and a Check button, so the statement column has the same width in every row.
     */
    public int				buttonWidth;
    public int				lineNumWidth;
    /**
     * Single parse cursor shared by findForm, findTerm, findModifiers and addParams; a caller must
     * point it at the text first, and after an error its position shows where parsing stopped,
     * which doBegin and doCheck use to place the caret.
     */
    public ParsePos			pp;
    /**
     * Metavariable bindings for the rule check in progress, filled and read by the match, copy and
     * lookup calls that receive this applet; doCheck clears all of them after each rule attempt so
     * no binding carries over into the next check.
     */
    public HashMap			metaForm;
    public HashMap			metaTerm;
    public HashMap			metaVar;
    /**
     * Maps an actual variable to the substitution info of the sub-list being handled; setUpSubMap
     * fills it and checkRule clears it after each sub-list.
     */
    public HashMap			subMap;
    /**
     * Variables treated as bound during a free-variable test; checkRule fills and empties it
     * around each restriction test and after a failed copy.
     */
    public HashSet			bound;
    public static final int		headIndent = 40;	// left indent of headers
    /**
     * Index ranges into symbol: 0 to 3 are binary connectives, 4 is negation, and 5 and 6 are
     * quantifiers. grouping and gen are past the end of the array and serve only as operator codes
     * on the findForm stack: grouping for the bottom marker and each open parenthesis, gen for the
     * GEN prefix in rule patterns.
     */
    public static final int		firstBinary = 0;
    public static final int		lastBinary = 3;
    public static final int		firstUnary = 4;
    public static final int		lastUnary = 4;
    public static final int		firstQfier = 5;
    public static final int		lastQfier = 6;
    public static final int		grouping = 7;
    public static final int		gen = 8;
    public SymbolData[]			symbol =		// order must agree with firstBinary -> lastQfier above
      {
      new BinaryConnective('\u2227','^'),	// and
      new BinaryConnective('\u2228','v'),	// or
      new BinaryConnective('\u2192','>'),	// implication
      new BinaryConnective('\u2194','~'),	// biconditional
      new SymbolData('\u00ac','-'),		// not
      new SymbolData('\u2200','A'),		// for all
      new SymbolData('\u2203','E')		// there exists
      };
    /**
     * Row titles of the language panel; rows 0 to 2 always appear, and row 3+i belongs to
     * parameter category i of paramCatAbbrev.
     */
    public static final String[]	langCat =
      {
      "Connectives",
      "Quantifiers",
      "Equality",
      "Proposition Symbols",
      "Predicate Symbols",
      "Constant Symbols",
      "Function Symbols"
      };
    /**
     * Parameter category keywords, whose index decides storage and syntax in addParams: 0 and 1 go
     * to the predicate list, 2 and 3 to the function list, and only 1 and 3 take a place count in
     * parentheses.
     */
    public static final String[]	paramCatAbbrev =
      {
      "PROP",
      "PRED",
      "CONST",
      "FUNC"
      };
    public boolean			equalActive = false;
    /**
     * Set from the rule file's second line; only active categories get a panel row, an entry field
     * and a display pane.
     */
    public boolean[]			paramCatActive = { false, false, false, false };
    public Box[]			langCatBox = new Box[7];		// one row per language category
    /**
     * Each active category shows its editable field before a proof starts and its read-only pane
     * during one; setProofMode and doNew swap the one for the other in row 3+i.
     */
    public TextPane[]			paramCatPane = new TextPane[4];		// for display in proof mode
    public MathField[]			paramCatField = new MathField[4];

// Build the GUI on the event dispatch thread

    public void init()
      {
      // invokeAndWait makes init wait until the GUI is built; any exception, including one thrown
      // inside createGUI, is discarded here.
      try { SwingUtilities.invokeAndWait(new Runnable() { public void run() { createGUI(); } } ); }
      catch (Exception e) {}
      }

    public void createGUI()
      {
      try { fontSize = Integer.parseInt(getParameter("fontSize")); }
      catch (NumberFormatException e) { fontSize = 12; }
      symbolFace = getParameter("symbolFace");
      String ruleFile = getParameter("ruleFile");
      String probFile = getParameter("probFile");
      try { UIManager.setLookAndFeel(new MetalLookAndFeel()); }
      catch (Exception e) { }
      MathText.setUp(getGraphics());
      contentBox = new JPanel();
      contentBox.setLayout(new BoxLayout(contentBox,BoxLayout.Y_AXIS));
      contentBox.setOpaque(true);
      contentBox.setBackground(new Color(240,240,240));
      setContentPane(contentBox);
      // Rule file layout, with everything from the first slash on a line dropped: line one lists
      // the enabled connectives and quantifiers, each binary one followed by its priority and L or
      // R in parentheses, plus = for equality; line two lists the enabled parameter categories;
      // after that each rule is an abbreviation line, zero or more premise pattern lines, and a
      // line starting with ':' that carries the conclusion pattern.
      try (BufferedReader br = new BufferedReader(new InputStreamReader(new URL(getCodeBase(),ruleFile).openStream(),"US-ASCII")))
        {
        pp = stripComment(br);
        if (pp == null) throw new ProofCheckException("Empty Rule file.");
        // Each pass must consume one connective, one quantifier or '=' before the line ends;
        // anything else rejects the whole file.
        ruleLoop: while (pp.nextChar != 0)
         {
         for (int i = 0; i <= firstUnary; i++)
           if (pp.matchSymbol(symbol[i]))
             {
             symbol[i].active = true;
             if (symbol[i] instanceof BinaryConnective)
               {
               if (pp.nextChar != '(') throw new ProofCheckException("Incorrect binary symbol specifier.");
               pp.advance();
               // findInt gives a negative value when no number is present. In findForm a smaller
               // priority number binds more tightly.
               int pl = pp.findInt();
               if (pl < 0) throw new ProofCheckException("Incorrect binary symbol specifier.");
               ((BinaryConnective)symbol[i]).priority = pl;
               // R makes the connective group to the right when it meets one of equal priority in
               // findForm; L groups to the left, and any other letter is an error.
               boolean gr = pp.nextChar == 'R';
               if (!gr && pp.nextChar != 'L') throw new ProofCheckException("Incorrect binary symbol specifier.");
               ((BinaryConnective)symbol[i]).groupRight = gr;
               pp.advance();
               if (pp.nextChar != ')') throw new ProofCheckException("Incorrect binary symbol specifier.");
               pp.advance();
               }
             continue ruleLoop;
             }
         for (int i = firstQfier; i <= lastQfier; i++)
           if (pp.matchSymbol(symbol[i]))
             {
             symbol[i].active = true;
             continue ruleLoop;
             }
         if (pp.nextChar != '=') throw new ProofCheckException("Incorrect symbol specifier.");
         equalActive = true;
         pp.advance();
         }
       // An empty second line leaves every parameter category off; otherwise it must be a
       // comma-separated list of category keywords such as PROP,PRED that runs to the end of the
       // line.
       pp = stripComment(br);
       if (pp == null) throw new ProofCheckException("Incomplete Rule file.");
       if (pp.nextChar != 0)
         catLoop: while (true)
          {
          for (int i = 0; i < paramCatActive.length; i++)
            if (pp.matchUCString(paramCatAbbrev[i]))
              {
              paramCatActive[i] = true;
              if (pp.nextChar == 0) break catLoop;
              if (pp.nextChar != ',') throw new ProofCheckException("Incorrect language category specifier.");
              pp.advance();
              continue catLoop;
              }
          throw new ProofCheckException("Incorrect language category specifier.");
          }
       pp = stripComment(br);
       Vector ruleVec = new Vector();
       while (pp != null)
         {
         // The whole abbreviation line, taken through toUCString, becomes the rule name that
         // doCheck compares with the start of the reason field.
         InfRule thisRule = new InfRule(pp.toUCString());
         pp = stripComment(br);
         if (pp == null) throw new ProofCheckException("Incomplete rule.");
         Vector fromVec = new Vector();
         // Every line before the one that starts with ':' is a premise pattern; because findForm
         // receives the rule, metaformulas, metaterms, TAUT and GEN are accepted.
         while (pp.nextChar != ':')
          {
          fromVec.addElement(findForm(thisRule));
          pp = stripComment(br);
          if (pp == null) throw new ProofCheckException("Incomplete rule.");
          }
         pp.advance();
         // Sub-lists are appended in parse order, so a count taken here, before the conclusion is
         // parsed, tells how many belong to the premises; checkRule depends on this split when it
         // has to deduce a statement.
         thisRule.numFromSub = thisRule.subList.size();
         thisRule.infer = findForm(thisRule);
         thisRule.from = new Formula[fromVec.size()];
         fromVec.copyInto(thisRule.from);
         ruleVec.addElement(thisRule);
         pp = stripComment(br);
         }
       rule = new InfRule[ruleVec.size()];
       ruleVec.copyInto(rule);
       }
     catch (Exception e)
       { errorMsg(new Object[] { "Rule file error: " + e.getMessage(), pp == null ? null : new String(pp.theText) }); return; }
     // Problem file layout, repeated once per problem: lines such as PRED: followed by a symbol
     // list in addParams syntax, then a line starting with '-', then premise lines, then a line
     // starting with ':' that carries the conclusion.
     try (BufferedReader br = new BufferedReader(new InputStreamReader(new URL(getCodeBase(),probFile).openStream(),"US-ASCII")))
       {
       Vector probVec = new Vector();
       Vector predVec = new Vector();
       Vector funcVec = new Vector();
       Vector premVec = new Vector();
       pp = stripComment(br);
       while (pp != null)
         {
         paramLoop: while (pp.nextChar != '-')
          {
          for (int i = 0; i < paramCatAbbrev.length; i++)
            if (pp.matchUCString(paramCatAbbrev[i]))
              if (paramCatActive[i])
                {
                if (pp.nextChar != ':') throw new ProofCheckException("Incorrect language specifier.");
                pp.advance();
                // Symbols accumulate across all category lines of one problem, so addParams also
                // rejects a name repeated between categories.
                addParams(i,predVec,funcVec);
                pp = stripComment(br);
                if (pp == null) throw new ProofCheckException("Incomplete problem.");
                continue paramLoop;
                }
              else throw new ProofCheckException("Used inactive parameter category.");
          throw new ProofCheckException("Incorrect parameter category.");
          }
        // lang is assigned before the premises are parsed because findForm and findTerm, called
        // with no rule, resolve predicate and function symbols through lang.pred and lang.func.
        lang = new Language(predVec,funcVec);
        predVec.clear();
        funcVec.clear();
        pp = stripComment(br);
        if (pp == null) throw new ProofCheckException("Incomplete problem.");
        while (pp.nextChar != ':')
         {
         premVec.addElement(findForm(null));
         pp = stripComment(br);
         if (pp == null) throw new ProofCheckException("Incomplete problem.");
         }
        pp.advance();
        Formula conc = findForm(null);
        probVec.addElement(new Problem(lang,premVec,conc));
        premVec.clear();
        pp = stripComment(br);
        }
      prob = new Problem[probVec.size()];
      probVec.copyInto(prob);
      }
    catch (Exception e)
      { errorMsg(new Object[] { "Problem file error: " + e.getMessage(), pp == null ? null : new String(pp.theText) }); return; }
    // Each ProblemItem holds its 1-based problem number, which actionPerformed passes on to
    // doProblem.
    JMenuBar menuBar = new JMenuBar();
    setJMenuBar(menuBar);
    JMenu menu = new JMenu("File");
    menuBar.add(menu);
    JMenuItem menuItem = new JMenuItem("New");
    menuItem.addActionListener(this);
    menu.add(menuItem);
    menuItem = new JMenuItem("Export");
    menuItem.addActionListener(this);
    menu.add(menuItem);
    menu = new JMenu("Problem");
    menuBar.add(menu);
    for (int i = 1; i <= prob.length; i++)
      {
      ProblemItem pItem = new ProblemItem(i);
      pItem.addActionListener(this);
      menu.add(pItem);
      }
    contentBox.add(new ResizeableJLabel("Language",headIndent));
    maxLength = 0;
    for (int i = 0; i < 3; i++) addLangCat(i);
    // langCatBox index firstQfier-firstUnary is 1, the quantifier row, and the row after it shows
    // whether equality is enabled.
    langCatBox[0].add(new MathLabel(symbolList(0,lastUnary),0,4));
    langCatBox[firstQfier-firstUnary].add(new MathLabel(symbolList(firstQfier,lastQfier),0,4));
    langCatBox[firstQfier-firstUnary+1].add(new MathLabel(equalActive ? "yes" : "no",0,4));
    boolean firstOne = true;
    // Only active categories get a row at 3+i with an entry field, and the first of these takes
    // keyboard focus.
    for (int i = 0; i < 4; i++)				// 4 = number of parameter categories
      if (paramCatActive[i])
        {
        addLangCat(3+i);  
        paramCatField[i] = new MathField(null,20);
        paramCatPane[i] = new TextPane("",10);
        langCatBox[3+i].add(paramCatField[i]);
        if (firstOne)
          {
          paramCatField[i].requestFocusInWindow();
          firstOne = false;
          }
        }
    // maxLength now holds the widest row title, so each title label is set to that width and each
    // pane gets the remaining width of the applet.
    int paneWidth = getWidth() - maxLength;
    for (int i = 0; i < 3; i++) ((MathLabel)(langCatBox[i].getComponent(0))).setWidth(maxLength);
    for (int i = 0; i < 4; i++)				// 4 = number of parameter categories
      if (paramCatActive[i])
        {
        ((MathLabel)(langCatBox[3+i].getComponent(0))).setWidth(maxLength);
        paramCatPane[i].setWidth(paneWidth);
        }
    // Sizes the line number column to a label reading 999., so line numbers of up to three digits
    // fit.
    lineNumWidth = new MathLabel("999.",4,4).size.width;
    beginButton = new JButton("Begin Proof");
    contentBox.add(beginButton);
    beginButton.addActionListener(this);
    getRootPane().setDefaultButton(beginButton);
    // The proof view is built here, but only setProofMode adds it to contentBox; problem -1
    // records that no proof is showing.
    problem = -1;
    probHeader = new ResizeableJLabel(null,headIndent);
    goalLabel = new MathLabel("",4,4);
    proof = new Proof();
    proofPane = new JScrollPane(proof,JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    proofPane.setAlignmentX(0.0f);
    proofPane.getViewport().setBackground(Color.white);
    // The proof panel keeps this header row first and the input row last; addLine inserts proof
    // lines between them from index 1 up, so a line's index in proof equals its line number.
    headerLine = horizontalBox();
    proof.add(headerLine);
    headerLine.add(Box.createHorizontalStrut(lineNumWidth));
    stmntHead = new ResizeableJLabel("Statement");
    headerLine.add(stmntHead);
    headerLine.add(new JLabel("Reason"));
    inputLine = horizontalBox();
    proof.add(inputLine);
    inputLineNum = new MathLabel("",0.5f,4,4,lineNumWidth);
    stmntField = new MathField(null,10);
    reasonField = new MathField(null,10);
    checkButton = new JButton("Check");
    inputLine.add(inputLineNum);
    inputLine.add(stmntField);
    inputLine.add(reasonField);
    inputLine.add(checkButton);
    checkButton.addActionListener(this);
    buttonWidth = new JButton("Delete").getPreferredSize().width;
    int checkWidth = checkButton.getPreferredSize().width;
    if (checkWidth > buttonWidth) buttonWidth = checkWidth;
    metaForm = new HashMap();
    metaTerm = new HashMap();
    metaVar = new HashMap();
    subMap = new HashMap();
    bound = new HashSet();
    }

    public void errorMsg(Object msg) { JOptionPane.showMessageDialog(this,msg,"Error",JOptionPane.ERROR_MESSAGE); }

    /**
     * Shows the error and then returns focus to the field that needs correcting.
     */
    public void errorMsg(Object msg, JComponent toFocus) { errorMsg(msg); toFocus.requestFocusInWindow(); }

    /**
     * Builds row row with its title label as component 0, which later code casts back to MathLabel
     * to set its width, and raises maxLength to the widest title seen so far.
     */
    public void addLangCat(int row)
      {
      langCatBox[row] = horizontalBox();
      contentBox.add(langCatBox[row]);
      MathLabel ml = new MathLabel(langCat[row]+":",4,4);
      langCatBox[row].add(ml);
      int prefWidth = ml.getPreferredSize().width;
      if (prefWidth > maxLength) maxLength = prefWidth;
      }

    public Box horizontalBox() { Box b = Box.createHorizontalBox(); b.setAlignmentX(0.0f); return b; }

    /**
     * Joins the display characters of the active symbols from first to last inclusive, with ", "
     * between them; when no symbol in the range is active the result is empty.
     */
    public String symbolList(int first, int last)
      {
      StringBuffer buf = new StringBuffer();
      boolean doneOne = false;
      for (int i = first; i <= last; i++)
        if (symbol[i].active)
          {
          if (doneOne) buf.append(", ");
          buf.append(symbol[i].outChar);
          doneOne = true;
          }
      return buf.toString();
      }

    /**
     * Reads one line and drops everything from the first '/' on, so a slash can never be part of
     * rule or problem content. Returns null at end of input, which each caller treats as the end
     * of the file or as an incomplete entry.
     */
    public ParsePos stripComment(BufferedReader br) throws IOException
      {
      String input = br.readLine();
      if (input == null) return null;
      int comment = input.indexOf('/');
      if (comment == -1) return new ParsePos(input);
      char[] theText = new char[comment];
      input.getChars(0,comment,theText,0);
      return new ParsePos(theText);
      }

    /**
     * Parses an optional bracketed, comma-separated list after a metaformula or metaterm. Each
     * entry is A (the match must be atomic), a variable with * (it must not occur free), or a
     * variable with | or ? followed by a term (a substitution, with subAll true for the bar).
     * Substitutions form a SubListSpec that is added to thisRule.subList and returned; atomic and
     * starred entries form a RestrictSpec in thisRule.restrict; null is returned when there are no
     * substitutions.
     */
    public SubListSpec findModifiers(ID idModified, boolean modForm, InfRule thisRule) throws ProofCheckException
      {
      if (pp.nextChar != '[') return null;
      boolean atomic = false;
      Vector subVec = new Vector();
      Vector nf = new Vector();
      do
        {
        pp.advance();
        if (pp.nextChar == 'A')
          {
          pp.advance();
          atomic = true;
          }
        else
          {
          ID varID = pp.findID();
          // A variable may appear only once in a list, whether starred or substituted, so both the
          // starred list and the substitution list are searched.
          if (varID == null || !varID.isVar() || nf.contains(varID)) throw new ProofCheckException("Incorrect modifier");
          Enumeration e = subVec.elements();
          while (e.hasMoreElements())
            if (varID.equals(((SubSpec)e.nextElement()).subFor))
              throw new ProofCheckException("Incorrect modifier");
          if (pp.nextChar == '*')
            {
            pp.advance();
            nf.addElement(varID);
            }
          else
            {
            boolean subAll = pp.nextChar == '|';
            if (!subAll && pp.nextChar != '?') throw new ProofCheckException("Incorrect modifier");
            pp.advance();
            subVec.addElement(new SubSpec(subAll,varID,findTerm(thisRule)));
            }
          }
        }
      while (pp.nextChar == ',');
      if (pp.nextChar != ']') throw new ProofCheckException("Incorrect modifier");
      pp.advance();
      SubListSpec sls = null;
      if (!subVec.isEmpty())
        {
        SubSpec[] sub = new SubSpec[subVec.size()];
        for (int i = 0; i < sub.length; i++) sub[i] = (SubSpec)(subVec.elementAt(i));
        sls = new SubListSpec(idModified,modForm,sub);
        thisRule.subList.addElement(sls);
        }
      if (atomic || !nf.isEmpty())
        {
        ID[] notFree = new ID[nf.size()];
        for (int i = 0; i < notFree.length; i++) notFree[i] = (ID)(nf.elementAt(i));
        RestrictSpec rs = new RestrictSpec(idModified,modForm,atomic,notFree);
        thisRule.restrict.addElement(rs);
        }
      return sls;
      }

    /**
     * With no rule, a term is a variable or a symbol from lang.func followed by as many terms as
     * its place count, each read by a recursive call, so a zero-place symbol stands alone. With a
     * rule, only variables, which become metavariables, and metaterm letters with optional
     * modifiers are accepted.
     */
    public Term findTerm(InfRule thisRule) throws ProofCheckException
      {
      Parameter function;
      Term[] arg;
      int numArg;
      ID head = pp.findID();
      if (head == null) throw new ProofCheckException("Illegal term");
      if (head.isVar())
        {
        if (thisRule == null) return new Variable(head);
	return new MetaVariable(head);
	}
      if (thisRule == null)
	{
        function = head.param(lang.func);
	if (function == null) throw new ProofCheckException("Illegal term");
        numArg = function.places;
        arg = new Term[numArg];
        for (int i = 0; i < numArg; i++) arg[i] = findTerm(null);
        return new FunctionalTerm(function,arg);
	}
      if (head.isMetaTerm())
	return new MetaTerm(head,findModifiers(head,false,thisRule));
      throw new ProofCheckException("Illegal term");
      }

    /**
     * Applies the top operator to the operand stack and returns false when the operator popped is
     * a grouping marker, which is removed without building anything. A binary operator takes the
     * top operand as its right side and the one beneath it as its left side.
     */
    public boolean popOp(Stack operators, Stack operands)
      {
      Operator op = (Operator)operators.pop();
      if (op.opNum == grouping) return false;
      Formula form = (Formula)operands.pop();
      if (op.opNum <= lastBinary)
        operands.push(new CompoundFormula(op.opNum,(Formula)operands.pop(),form));
      else if (op.opNum <= lastUnary)
        operands.push(new CompoundFormula(op.opNum,form));
      else if (op.opNum <= lastQfier)
        operands.push(new QuantifiedFormula(op.opNum,((BindingOperator)op).qvble,form,((BindingOperator)op).isMeta));
      else
        operands.push(new GenFormula(form));
      return true;
      }

// State 1 expects beginning of sub-formula;
// State 2 expects an operator or end

    public Formula findForm(InfRule thisRule) throws ProofCheckException
      {
      // Operator-precedence parse over two stacks: operands, and pending operators with a grouping
      // marker at the bottom plus one for each open parenthesis. Prefix operators (negation,
      // quantifiers, GEN) are pushed in state 1 and applied before any binary connective that
      // follows their operand.
      Stack operators = new Stack();
      Stack operands = new Stack();
      operators.push(new Operator(grouping));
      int state = 1;
      stateLoop: while (true)
        {
        if (state == 1)
          {
          if (pp.nextChar == '(')
            {
            operators.push(new Operator(grouping));
            pp.advance();
            continue stateLoop;
            }
          if (thisRule != null)
            {
            if (pp.matchUCString("TAUT"))
              {
              operands.push(new Tautology());
              state = 2;
              continue stateLoop;
              }
            if (pp.matchUCString("GEN"))
              {
              operators.push(new Operator(gen));
              continue stateLoop;
              }
            }
          // Equality is tried first as term = term; if a term fails or no '=' follows, the
          // position is restored so the same text can be read as a predicate or metaformula.
          int oldPos = pp.position;
          if (equalActive)
            {
            try
              {
              Term left = findTerm(thisRule);
              if (pp.nextChar == '=')
                {
                pp.advance();
                operands.push(new Equation(left,findTerm(thisRule)));
                state = 2;
                continue stateLoop;
                }
              }
            catch (ProofCheckException e) {}
            pp.restorePos(oldPos);
            }
          ID id = pp.findID();
          if (id != null)
            {
            try
              {
              if (thisRule == null)
                {
                // A predicate's arguments follow it as terms, as many as its place count; an ID
                // that is not a predicate, or whose arguments fail, falls through with the
                // position restored.
                Parameter param = id.param(lang.pred);
                if (param != null)
                  {
                  Term[] arg = new Term[param.places];
                  for (int i = 0; i < param.places; i++) arg[i] = findTerm(null);
                  operands.push(new AtomicFormula(param,arg));
                  state = 2;
                  continue stateLoop;
                  }
                }
              else if (id.isMetaForm())
                {
                operands.push(new MetaFormula(id,findModifiers(id,true,thisRule)));
                state = 2;
                continue stateLoop;
                }
              }
            catch (ProofCheckException e) {}
            pp.restorePos(oldPos);
            }
          if (thisRule == null)
            {
            // A bare number stands for a copy of the formula on that earlier line, which must be
            // between 1 and the last existing line.
            int prevLine = pp.findInt();
            if (prevLine != -1)
              {
              if (prevLine >= 1 && prevLine < proof.getNumLines())
                {
                operands.push(((ProofLine)(proof.getLine(prevLine))).form.copy(this,false));
                state = 2;
                continue stateLoop;
                }
              throw new ProofCheckException("No such line.");
              }
            // GOAL stands for a copy of the problem's conclusion and is accepted only while a
            // problem is being solved.
            if (problem > 0 && pp.matchUCString("GOAL"))
              {
              operands.push(goal.copy(this,false));
              state = 2;
              continue stateLoop;
              }
            }
          for (int i = firstUnary; i <= lastUnary; i++)
            if (pp.matchSymbol(symbol[i]))
              if (symbol[i].active)
                {
                operators.push(new Operator(i));
                continue stateLoop;
                }
              else throw new ProofCheckException("Symbol not in language");
          for (int i = firstQfier; i <= lastQfier; i++)
            if (pp.matchSymbol(symbol[i]))
              if (symbol[i].active)
                {
                id = pp.findID();
                if (id != null && id.isVar())
                  {
                  // The operator records whether the formula is a rule pattern, which is passed
                  // into the QuantifiedFormula built by popOp.
                  operators.push(new BindingOperator(i,id,thisRule != null));
                  continue stateLoop;
                  }
                throw new ProofCheckException("Quantifier not followed by variable");
                }
              else throw new ProofCheckException("Symbol not in language");
          throw new ProofCheckException("Illegal formula");
          }
        // At the end of the text every pending operator, including the bottom marker, is applied,
        // and the operand left on top is the result.
        if (pp.nextChar == 0)
          {
          while (!operators.empty()) popOp(operators,operands);
          return (Formula)operands.pop();
          }
        if (pp.nextChar == ')')
          {
          // Reduces back to the nearest grouping marker; if that was the bottom marker the stack
          // is now empty, meaning this ')' had no matching '('.
          while (popOp(operators,operands)) {}
          if (operators.empty()) throw new ProofCheckException("Unmatched parenthesis");
          pp.advance();
          continue stateLoop;
          }
        // Before a binary connective is pushed, pending operators are applied until a grouping
        // marker is reached. Prefix operators are always applied; binary ones are applied when
        // their priority number is smaller, or equal with the new one grouping left. Example: with
        // ∧ at 1 and → at 2, reading P ∧ Q → R reduces P ∧ Q when → arrives, giving (P ∧ Q) → R;
        // with an equal priority that groups right, the earlier connective waits and the formula
        // nests to the right.
        for (int i = firstBinary; i <= lastBinary; i++)
          if (pp.matchSymbol(symbol[i]))
            if (symbol[i].active)
              {
	      BinaryConnective newbc = (BinaryConnective)symbol[i];
              Operator op = (Operator)operators.peek();
	      while (op.opNum != grouping)
	        {
                if (op.opNum <= lastBinary)
		  {
	          BinaryConnective stackbc = (BinaryConnective)symbol[op.opNum];
		  if (stackbc.priority > newbc.priority || stackbc.priority == newbc.priority && newbc.groupRight) break;
		  }
		popOp(operators,operands); op = (Operator)operators.peek();
	        }
              operators.push(new Operator(i));
              state = 1;
              continue stateLoop;
              }
            else throw new ProofCheckException("Symbol not in language");
        throw new ProofCheckException("Illegal connective symbol");
        }
      }

    /**
     * The reason column takes the widest preferred reason width. This first loop runs to numLines,
     * one past the last proof line, so it also measures the input row's reason field. The
     * statement column gets what is left of the viewport after the other columns and a 4-pixel
     * pad, e.g. 600 - 30 - 70 - 100 - 4 = 396.
     */
    public void setProofWidths()
      {
      maxLength = 0;
      int numLines = proof.getNumLines();
      for (int i = 1; i <= numLines; i++)
        {
        int reasonWidth = ((WidthReporter)((proof.getLine(i)).getComponent(2))).findBestWidth();
        if (reasonWidth > maxLength) maxLength = reasonWidth;
        }
      int stmntWidth = proofPane.getViewport().getExtentSize().width - lineNumWidth - buttonWidth - maxLength - 4;	// 4 = pad
      stmntHead.setPrefWidth(stmntWidth);
      for (int i = 1; i < numLines; i++)
        {
	Box line = proof.getLine(i);
        ((TextPane)(line.getComponent(1))).setWidth(stmntWidth);
        ((MathLabel)(line.getComponent(2))).setWidth(maxLength);
        }
      stmntField.setPrefWidth(stmntWidth);
      reasonField.setPrefWidth(maxLength);
      }

// Switch to proof mode: show the parameter panes and the proof, and make Check the default button

    public void setProofMode()
      {
      // Labels switch to top alignment beside the panes, and doNew restores centre alignment (0.5)
      // when it swaps the fields back.
      for (int i = 0; i < 4; i++)					// 4 = number of parameter categories
        if (paramCatActive[i])
          {
          ((JComponent)(langCatBox[3+i].getComponent(0))).setAlignmentY(0.0f);
          langCatBox[3+i].remove(paramCatField[i]);
          langCatBox[3+i].add(paramCatPane[i]);
          }
      contentBox.remove(beginButton);
      // The proof pane is added as the last component, which doProblem relies on when it inserts
      // the problem header and goal just before it.
      contentBox.add(proofPane);
      proofPane.repaint();
      getRootPane().setDefaultButton(checkButton);
      }

// Reads a symbol list of parameter category i from pp into predVec or funcVec

    public void addParams(int i, Vector predVec, Vector funcVec) throws ProofCheckException
      {
      // Expects a comma-separated list of non-variable symbols, with PRED and FUNC entries
      // followed by a place count such as (2); empty text adds nothing. A name already in either
      // vector is rejected, so names are unique across all categories of one language.
      boolean specPlaces = (i == 1 || i == 3);
      boolean needComma = false;
      Vector addToVec = i < 2 ? predVec : funcVec;
      while (pp.nextChar != 0)
        {
        if (needComma)
          if (pp.nextChar == ',')
            pp.advance();
          else throw new ProofCheckException("Illegal symbol list");
        ID nextID = pp.findID();
        if (nextID == null || nextID.isVar()) throw new ProofCheckException("Illegal symbol list");
        if (predVec.contains(nextID) || funcVec.contains(nextID))
          throw new ProofCheckException("Repeated symbol");
        int places = 0;
        if (specPlaces)
          {
          if (pp.nextChar != '(') throw new ProofCheckException("Must specify number of places");
          pp.advance();
          places = pp.findInt();
          if (places < 0) throw new ProofCheckException("Illegal number of places");
          if (pp.nextChar != ')') throw new ProofCheckException("Illegal number of places");
          pp.advance();
          }
        // PROP and CONST entries are stored with zero places.
        addToVec.addElement(new Parameter(nextID.letter,nextID.digit,places));
        needComma = true;
        }
      }

    /**
     * Rebuilds each active category's text from lang: categories 0 and 1 read lang.pred, and 2 and
     * 3 read lang.func. Within a list, an entry is shown under the category that takes place
     * counts exactly when its count is above zero, so a zero-place entry appears among PROP or
     * CONST.
     */
    public void fillParamPanes()
      {
      for (int i = 0; i < 4; i++)					// 4 = number of parameter categories
        if (paramCatActive[i])
          {
          StringBuffer buf = new StringBuffer();
          Parameter[] readFrom = i < 2 ? lang.pred : lang.func;
          boolean specPlaces = (i == 1 || i == 3);
          boolean needComma = false;
          for (int j = 0; j < readFrom.length; j++)
            if (readFrom[j].places > 0 == specPlaces)
              {
              if (needComma) buf.append(", ");
              readFrom[j].addString(buf);
              if (specPlaces)
                {
                buf.append('(');
                buf.append(readFrom[j].places);
                buf.append(')');
                }
              needComma = true;
              }
          paramCatPane[i].setText(buf.toString());
          }
      }

// Start a new proof in the language entered by the user

    public void doBegin()
      {
      // On a parse error, the message names the category row, the caret moves to where parsing
      // stopped, and no proof starts. problem 0 marks a free proof in the language just entered.
      Vector predVec = new Vector();
      Vector funcVec = new Vector();
      for (int i = 0; i < 4; i++)					// 4 = number of parameter categories
        if (paramCatActive[i])
          {
          pp = new ParsePos(paramCatField[i].getText());
          try { addParams(i,predVec,funcVec); }
          catch (ProofCheckException e)
            {
            errorMsg(e.getMessage()+": "+langCat[3+i]+" list",paramCatField[i]);
            paramCatField[i].setCaretPosition(pp.position);
            return;
            }
          }
      lang = new Language(predVec,funcVec);
      problem = 0;
      fillParamPanes();
      setProofMode();
      finishProofUpdate();
      }

// Add a numbered proof line with its statement, reason and delete button

    public void addLine(ProofLine thisLine, int lineNum)
      {
      // Each line box holds, in order, the number label, the statement pane, the reason label and
      // a Delete button; setProofWidths, doDelete and doExport reach these by index, and
      // actionPerformed finds the line as the button's parent.
      thisLine.add(new MathLabel(String.valueOf(lineNum)+".",0.0f,4,4,lineNumWidth));
      thisLine.add(new TextPane(thisLine.form.toString(this),10));
      thisLine.add(new MathLabel(thisLine.reasonString(),0.0f,0,2));
      JButton deleteButton = new JButton("Delete");
      deleteButton.addActionListener(this);
      // Sets the button's alignment from the ratio of one text line's height to the button's
      // height: with a text height of 15 and a button height of 25 this gives (1 - 0.6) / 2 = 0.2.
      deleteButton.setAlignmentY((1.0f-(float)MathText.metrics.height/deleteButton.getPreferredSize().height)/2.0f);
      thisLine.add(deleteButton);
      proof.add(thisLine,lineNum);
      }

    public void finishProofUpdate()
      {
      // getNumLines is the number the next line will receive, so it is shown beside the input row.
      inputLineNum.setText(String.valueOf(proof.getNumLines())+".",false);
      stmntField.setText("");
      reasonField.setText("");
      stmntField.requestFocusInWindow();
      contentBox.validate();		// to get proofPane.getViewport().getExtentSize() right
      setProofWidths();
      proof.scrollRectToVisible(inputLine.getBounds());
      }

    /**
     * Turns each substitution's metavariable into the actual variable it matched, through metaVar.
     * Returns false with subMap emptied when some metavariable is not yet bound, so the caller can
     * try again later; two substitutions for the same actual variable throw.
     */
    public boolean setUpSubMap(SubSpec[] sub) throws ProofCheckException
      {
      for (int j = 0; j < sub.length; j++)
        {
        if (!metaVar.containsKey(sub[j].subFor))
          {
          subMap.clear();
          return false;
          }
        ID subForVar = (ID)(metaVar.get(sub[j].subFor));
        if (subMap.containsKey(subForVar))
          {
          StringBuffer buf = new StringBuffer("Multiple use of variable ");
          subForVar.addString(buf);
          buf.append(" not allowed.");
          throw new ProofCheckException(buf.toString());
          }
        subMap.put(subForVar,new SubInfo(sub[j].subAll,sub[j].subWith));
        }
      return true;
      }

// Check a line against its rule; if thisLine.form is null, the statement is deduced from the rule

    public void checkRule(ProofLine thisLine) throws ProofCheckException
      {
      // Matches the premise patterns against the cited lines, then the conclusion pattern against
      // the statement if one was typed. These matches bind metavariables in the shared maps and
      // leave matchThing set on the sub-lists whose substitutions still need verifying.
      Expression exp = null;
      for (int i = 0; i < thisLine.prev.length; i++)
        thisLine.just.from[i].match(this,((ProofLine)(proof.getComponent(thisLine.prev[i]))).form,false);
      int numTotalSub = thisLine.just.subList.size();
      int numCheckSub;
      // With no statement, only the premise sub-lists, the first numFromSub of them, can be
      // checked now; the conclusion's sub-lists are computed further down.
      if (thisLine.form == null)
        numCheckSub = thisLine.just.numFromSub;
      else
        {
        thisLine.just.infer.match(this,thisLine.form,false);
        numCheckSub = numTotalSub;
        }
      boolean moreToDo, progressMade;
      // Sub-lists are retried from last to first for as long as a pass makes progress, since
      // settling one can bind variables or metas that another needs; any still unresolved mean the
      // cited lines do not determine enough to check the line.
      do
        {
        moreToDo = progressMade = false;
        for (int i = numCheckSub-1; i >= 0; i--)
          {
          SubListSpec thisSubList = (SubListSpec)(thisLine.just.subList.elementAt(i));
          if (thisSubList.matchThing != null)
            if (!setUpSubMap(thisSubList.sub))
              moreToDo = true;
            else
              {
              exp = thisSubList.lookUpMeta(this);
              if (exp == null)
                moreToDo = true;
              else
                {
                try { exp.match(this,thisSubList.matchThing,true); }
                catch (IncompleteException e) { throw new ProofCheckException(e.completion(this,exp)); }
                thisSubList.matchThing = null;
                progressMade = true;
                }
              subMap.clear();
              }
          }
        }
      while (progressMade);
      if (moreToDo) throw new ProofCheckException("Not enough information to check line.");
      // To deduce the statement, each conclusion sub-list's substituted expression is computed and
      // stored in matchThing, so that copying infer below can use it. A failure is stored as an
      // ErrorExpression rather than thrown, and the matchThing fields are reset after the copy.
      if (thisLine.form == null)
        {
        for (int i = numCheckSub; i < numTotalSub; i++)
          {
          SubListSpec thisSubList = (SubListSpec)(thisLine.just.subList.elementAt(i));
          try
            {
            if (!setUpSubMap(thisSubList.sub))
              thisSubList.matchThing = new ErrorExpression();
            else
              {
              exp = thisSubList.lookUpMeta(this);
              if (exp == null)
                thisSubList.matchThing = new ErrorExpression();
              else
                thisSubList.matchThing = exp.copy(this,true);
              }
            }
          catch (Exception e)
            {
            if (e instanceof IncompleteException)
              thisSubList.matchThing = new ErrorExpression(((IncompleteException)e).completion(this,exp));
            else
              thisSubList.matchThing = new ErrorExpression(e.getMessage());
            // bound is emptied so that a failed copy leaves nothing behind for the next sub-list.
            bound.clear();
            }
          subMap.clear();
          }
        try { thisLine.form = (Formula)(thisLine.just.infer.copy(this,false)); }
        catch (ProofCheckException e)
          { 
          // A copy exception without a message is reported as missing information; one with a
          // message is passed on unchanged.
          if (e.getMessage() == null) throw new ProofCheckException("Not enough information to check line.");
          else throw e;
          }
        for (int i = numCheckSub; i < numTotalSub; i++)
          ((SubListSpec)(thisLine.just.subList.elementAt(i))).matchThing = null;
        }
      // A restriction whose metavariable is still unbound is skipped. An atomic restriction
      // rejects a match that is not atomic, and a not-free restriction rejects a match that has a
      // free variable outside bound.
      Enumeration restrictEnum = thisLine.just.restrict.elements();
      while (restrictEnum.hasMoreElements())
        {
        RestrictSpec rs = (RestrictSpec)(restrictEnum.nextElement());
        exp = rs.lookUpMeta(this);
        if (exp != null)
          {
          if (rs.atomic && !exp.isAtomic())
            {
            StringBuffer buf = new StringBuffer();
            exp.addString(this,buf);
            if (rs.modForm) buf.append(" is not atomic.");
            else buf.append(" is not a variable or a constant.");
            throw new ProofCheckException(buf.toString());
            }
          // The variables the starred letters stand for are counted as bound only while this one
          // restriction is tested.
          for (int i = 0; i < rs.notFree.length; i++) bound.add(metaVar.get(rs.notFree[i]));
          ID freeID = exp.containsFreeVar(bound);
          if (freeID != null)
            {
            StringBuffer buf = new StringBuffer();
            freeID.addString(buf);
            if (rs.modForm) buf.append(" occurs free in ");
            else buf.append(" occurs in ");
            exp.addString(this,buf);
            buf.append('.');
            throw new ProofCheckException(buf.toString());
            }
          bound.clear();
          }
        }
      }

    /**
     * An empty statement field leaves stmnt null, which asks checkRule to deduce the statement.
     * The reason is either PREM or a rule abbreviation followed by exactly as many comma-separated
     * line numbers as the rule has premises, such as 1 and 3 for a two-premise rule.
     */
    public void doCheck()
      {
      int[] prev;
      int numLines = proof.getNumLines();
      boolean needComma;
      String stmntText = stmntField.getText();
      Formula stmnt = null;
      if (!stmntText.equals(""))
        {
        pp = new ParsePos(stmntText);
        try { stmnt = findForm(null); }
        catch (ProofCheckException e)
          {
          errorMsg(e.getMessage(),stmntField);
          stmntField.setCaretPosition(pp.position);
          return;
          }
        }
      pp = new ParsePos(reasonField.getText());
      if (pp.matchUCString("PREM"))
        {
        // Premises can be added only in a free proof; a problem supplies its own premises as its
        // first lines.
        if (problem > 0) { errorMsg("Premises not allowed when solving a problem."); return; }
        if (stmnt == null) { errorMsg("Not enough information to check line.",stmntField); return; }
        addLine(new ProofLine(stmnt,null,new int[0]),numLines);
        finishProofUpdate();
        return;
        }
      // Rules are tried in file order, and the first abbreviation that matches ends the search,
      // whether or not the check succeeds.
      for (int i = 0; i < rule.length; i++)
        if (pp.matchUCString(rule[i].abbrev))
          {
          InfRule thisRule = rule[i];
          prev = new int[thisRule.from.length];
          needComma = false;
          for (int j = 0; j < thisRule.from.length; j++)
            {
            if (needComma)
              if (pp.nextChar == ',')
                pp.advance();
              else
                {
                errorMsg("Illegal line number list.",reasonField);
                return;
                }
            int nextPrev = pp.findInt();
            if (nextPrev >= 1 && nextPrev < numLines)
              {
              prev[j] = nextPrev;
              needComma = true;
              }
            else
              {
              if (nextPrev == -1)
                errorMsg("Line number expected.",reasonField);
              else errorMsg("No such line.",reasonField);
              return;
              }
            }
          if (pp.nextChar != 0)
            {
            errorMsg("Illegal line number list.",reasonField);
            return;
            }
          ProofLine thisLine = new ProofLine(stmnt,thisRule,prev);
          try
            {
            checkRule(thisLine);
            addLine(thisLine,numLines);
            finishProofUpdate();
            // Only the first line that matches the goal sets goalLine; once set it is left alone,
            // and a failed goal match is not an error.
            if (problem > 0 && goalLine == 0)
              try
                {
                thisLine.form.match(this,goal,false);
                JOptionPane.showMessageDialog(this,"Congratulations!  You have solved the problem","Congratulations",JOptionPane.INFORMATION_MESSAGE);
                goalLine = numLines;
                probHeader.setText("Problem "+String.valueOf(problem)+": Solved");
                }
              catch (ProofCheckException e) { }
            }
          catch (ProofCheckException e)
            {
            if (e.getMessage() == null)
              errorMsg("Incorrect use of rule.",stmntField);
            else errorMsg(new Object[] { "Incorrect use of rule:", new MathLabel(e.getMessage(),2,0) },stmntField);
            }
          // Cleanup runs whether the check succeeded or not, because these maps and the rule's
          // matchThing fields are shared by every rule and every check.
          metaForm.clear();
          metaTerm.clear();
          metaVar.clear();
          subMap.clear();
          bound.clear();
          Enumeration e = thisRule.subList.elements();
          while (e.hasMoreElements())
            ((SubListSpec)(e.nextElement())).matchThing = null;
          return;
          }
      errorMsg("No such rule.",reasonField);
      }

    public void clearProof()			// removes the proof lines, keeping the header and input lines
      {
      int numLines = proof.getNumLines();
      // Index 1 is removed each time because each removal moves the next line down to index 1.
      for (int i = 1; i < numLines; i++)
        proof.remove(1);
      }

    /**
     * probNum is 1-based. The header and goal are inserted just before the last component of
     * contentBox, the proof pane, only when no problem was already showing; when switching between
     * problems they stay in place and only their text changes.
     */
    public void doProblem(int probNum)
      {
      if (problem == -1)
        setProofMode();
      else clearProof();
      Problem thisProb = prob[probNum-1];
      lang = thisProb.lang;
      fillParamPanes();
      for (int i = 0; i < thisProb.prem.length; i++)
        addLine(new ProofLine(thisProb.prem[i],null,new int[0]),i+1);
      goal = thisProb.conc;
      probHeader.setText("Problem "+String.valueOf(probNum));
      goalLabel.setText("Goal: "+goal.toString(this),true);
      if (problem <= 0)
        {
        int lastPos = contentBox.getComponentCount()-1;
        contentBox.add(probHeader,lastPos);
        contentBox.add(goalLabel,lastPos+1);
        }
      problem = probNum;
      goalLine = 0;
      finishProofUpdate();
      }

    /**
     * When a proof is showing, this undoes setProofMode and doProblem; in every case it then
     * empties the parameter fields and gives focus to the first one.
     */
    public void doNew()
      {
      if (problem >= 0)
        {
        clearProof();
        contentBox.remove(proofPane);
        if (problem > 0)
          {
          contentBox.remove(probHeader);
          contentBox.remove(goalLabel);
          goal = null;
          }
        contentBox.add(beginButton);
        for (int i = 0; i < 4; i++)					// 4 = number of parameter categories
          if (paramCatActive[i])
            {
            ((JComponent)(langCatBox[3+i].getComponent(0))).setAlignmentY(0.5f);
            langCatBox[3+i].remove(paramCatPane[i]);
            langCatBox[3+i].add(paramCatField[i]);
            }
        getRootPane().setDefaultButton(beginButton);
        problem = -1;
        contentBox.revalidate();
        contentBox.repaint();
        }
      boolean firstOne = true;
      for (int i = 0; i < 4; i++)					// 4 = number of parameter categories
        if (paramCatActive[i])
          {
          paramCatField[i].setText("");
          if (firstOne)
            {
            paramCatField[i].requestFocusInWindow();
            firstOne = false;
            }
          }
      }

    public void doDelete(ProofLine toDelete)
      {
      int numLines = proof.getNumLines();
      for (int i = 1; i < numLines; i++)
        if (proof.getLine(i) == toDelete)
          {
          for (int j = i+1; j < numLines; j++)
            {
            ProofLine line = (ProofLine)(proof.getLine(j));
            for (int k = 0; k < line.prev.length; k++)
              if (line.prev[k] == i)
                {
                errorMsg("Can't remove line "+String.valueOf(i)+" because it is used in line "+String.valueOf(j)+".");
                return;
                }
            }
          // A goal line after the deleted one moves down by one; if the deleted line was the goal
          // line, the renumbering loop looks for the first later line that still matches the goal.
          boolean losingGoal = false;
          if (problem > 0)
            if (goalLine > i)
              goalLine--;
            else if (goalLine == i)
              losingGoal = true;
          for (int j = i+1; j < numLines; j++)
            {
            ProofLine line = (ProofLine)(proof.getLine(j));
            MathLabel ml = (MathLabel)(line.getComponent(0));
            ml.setText(String.valueOf(j-1)+".",false);
            boolean reasonChanged = false;
            for (int k = 0; k < line.prev.length; k++)
              if (line.prev[k] > i)
                {
                (line.prev[k])--;
                reasonChanged = true;
                }
            if (reasonChanged)
              {
              ml = (MathLabel)(line.getComponent(2));
              ml.setText(line.reasonString(),false);
              }
            if (losingGoal) try
              {
              line.form.match(this,goal,false);
              goalLine = j-1;
              losingGoal = false;
              }
            catch (ProofCheckException e) {}
            }
          proof.remove(i);
          // The input row's number falls by one to match the shortened proof.
          inputLineNum.setText(String.valueOf(numLines-1)+".",false);
          setProofWidths();
          if (losingGoal)
            {
            goalLine = 0;
            probHeader.setText("Problem "+String.valueOf(problem));
            }
          }
      }

    /**
     * Builds an HTML page with one table row per proof line, holding its number, statement and
     * reason. It first passes the window features string followed by the page lines to the
     * JavaScript function showHTML of the hosting page; if that call throws for any reason, the
     * page is printed to standard output with instructions instead.
     */
    public void doExport()
      {
      if (problem == -1) return;
      Vector HTMLLines = new Vector();
      HTMLLines.addElement("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01//EN\"");
      HTMLLines.addElement("\"http://www.w3.org/TR/html4/strict.dtd\">");
      HTMLLines.addElement("<HTML>");
      HTMLLines.addElement("<HEAD>");
      HTMLLines.addElement("<META http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">");
      HTMLLines.addElement("<TITLE>Proof Check Output</TITLE>");
      HTMLLines.addElement("<STYLE type=\"text/css\">");
      HTMLLines.addElement("th {text-align: left}");
      HTMLLines.addElement("td {vertical-align: top}");
      HTMLLines.addElement("</STYLE>");
      HTMLLines.addElement("</HEAD>");
      HTMLLines.addElement("<BODY style=\"background: white\">");
      if (problem > 0)
        HTMLLines.addElement("<P style=\"text-align: center\">Problem "+String.valueOf(problem)
          + (goalLine > 0 ? ": Solved</P>" : "</P>"));
      HTMLLines.addElement("<TABLE style=\"margin-left: 50px\" width=\"550\">");
      HTMLLines.addElement("<COL width=\"30\">");
      HTMLLines.addElement("<COL width=\"420\">");
      HTMLLines.addElement("<COL width=\"100\">");
      HTMLLines.addElement("<TR>");
      HTMLLines.addElement("<TH></TH>");
      HTMLLines.addElement("<TH>Statement</TH>");
      HTMLLines.addElement("<TH>Reason</TH>");
      HTMLLines.addElement("</TR>");
      int numLines = proof.getNumLines();
      for (int i = 1; i < numLines; i++)
        {
        ProofLine line = (ProofLine)(proof.getLine(i));
        HTMLLines.addElement("<TR>");
        HTMLLines.addElement("<TD>"+String.valueOf(i)+".</TD>");
        HTMLLines.addElement(MathText.toHTMLTD(((TextPane)(line.getComponent(1))).theText,false));
        HTMLLines.addElement(MathText.toHTMLTD(((MathLabel)(line.getComponent(2))).textSegment.array,false));
        HTMLLines.addElement("</TR>");
        }
      HTMLLines.addElement("</TABLE>");
      HTMLLines.addElement("</BODY>");
      HTMLLines.addElement("</HTML>");
      try
        {
        JSObject win = JSObject.getWindow(this);
        String features = "toolbar=yes,menubar=yes,scrollbars=yes,resizable=yes,innerWidth=550,innerHeight=500";
        HTMLLines.insertElementAt(features,0);
        String[] args = new String[HTMLLines.size()];
	HTMLLines.copyInto(args);
        win.call("showHTML",args);
        }
      catch (Throwable t)
        {
        System.out.println();
        System.out.println("***Copy the text below and save it in a text file.  Then open the file in your web browser.***");
	int n = HTMLLines.size();
	for (int i = 0; i < n; i++) System.out.println(HTMLLines.elementAt(i));
        }
      }

    /**
     * Problem menu items are recognized by type; everything else is recognized by its action
     * command, which for these buttons and menu items is their label text. A Delete button's
     * parent is its proof line, as set up by addLine.
     */
    public void actionPerformed(ActionEvent e)
      {
      Object source = e.getSource();
      if (source instanceof ProblemItem)
        {
        doProblem(((ProblemItem)source).probNum);
        return;
        }
      String command = e.getActionCommand();
      if (command.equals("Begin Proof"))
        doBegin();
      else if (command.equals("Check"))
        doCheck();
      else if (command.equals("New"))
        doNew();
      else if (command.equals("Delete"))
        doDelete((ProofLine)((JButton)source).getParent());
      else if (command.equals("Export"))
        doExport();
      }
  }
