/*
 * Defines an integer id for each kind of syntax tree node and a name table that runs parallel to
 * those ids. Code that holds a node's id can get its readable name by indexing jjtNodeName with
 * it. The ids run from 0 to 47 with no gaps, and each one matches the position of its name in the
 * array.
 */
package jjt;

/**
 * Fields of an interface are implicitly public, static and final, so any class that implements it
 * can use these ids without qualifying them.
 */
public interface jmmTreeConstants
{
    public int JJTPROGRAM = 0;
    public int JJTPROGRAMEXPRESSION = 1;
    public int JJTPROGRAMTERM = 2;
    public int JJTPROGRAMASSIGNMENT = 3;
    /**
     * This kind's name is the lowercase "void", unlike the capitalised names of the other kinds.
     */
    public int JJTVOID = 4;
    public int JJTMETHODNAME = 5;
    public int JJTINTEGER = 6;
    public int JJTCLASSTYPE = 7;
    public int JJTIDENTIFIER = 8;
    public int JJTTRUE = 9;
    public int JJTFALSE = 10;
    public int JJTTHIS = 11;
    public int JJTBRACKET = 12;
    public int JJTCALL = 13;
    public int JJTLENGTH = 14;
    public int JJTARGUMENTLIST = 15;
    public int JJTNEWINTARRAY = 16;
    public int JJTNEWCLASS = 17;
    /**
     * The operator kinds from 18 to 24 have all-capital names in the table.
     */
    public int JJTAND = 18;
    public int JJTLT = 19;
    public int JJTSUM = 20;
    public int JJTSUB = 21;
    public int JJTMUL = 22;
    public int JJTDIV = 23;
    public int JJTNOT = 24;
    public int JJTBLOCKSTATEMENT = 25;
    public int JJTIFELSESTATEMENT = 26;
    public int JJTWHILESTATEMENT = 27;
    public int JJTPLAINSTATEMENT = 28;
    public int JJTASSIGNMENT = 29;
    public int JJTBOOLEAN = 30;
    public int JJTINT = 31;
    public int JJTINTARRAY = 32;
    public int JJTVARIABLEDECLARATION = 33;
    public int JJTPARAMETER = 34;
    public int JJTPARAMETERLIST = 35;
    public int JJTMAINPARAMETERLIST = 36;
    public int JJTMAINDECLARATION = 37;
    public int JJTMETHODBODY = 38;
    public int JJTMETHODDECLARATION = 39;
    public int JJTRETURNSTATEMENT = 40;
    public int JJTCLASSDECLARATION = 41;
    public int JJTCLASSHEADER = 42;
    public int JJTEXTENDS = 43;
    public int JJTCLASSBODY = 44;
    public int JJTCLASSVARDECLARATION = 45;
    public int JJTCLASSVARDECLARATIONS = 46;
    /**
     * This is the highest id. A new kind needs both a new constant and a name at the same index in
     * jjtNodeName, or the ids and names stop lining up.
     */
    public int JJTCLASSMETHODDECLARATIONS = 47;

    /**
     * The array is indexed by the constants above, so jjtNodeName[JJTCALL] is jjtNodeName[13],
     * which is "Call". The trailing comma after the last name adds no element.
     */
    public String[] jjtNodeName = {
        "Program",
        "ProgramExpression",
        "ProgramTerm",
        "ProgramAssignment",
        "void",
        "MethodName",
        "Integer",
        "ClassType",
        "Identifier",
        "True",
        "False",
        "This",
        "Bracket",
        "Call",
        "Length",
        "ArgumentList",
        "NewIntArray",
        "NewClass",
        "AND",
        "LT",
        "SUM",
        "SUB",
        "MUL",
        "DIV",
        "NOT",
        "BlockStatement",
        "IfElseStatement",
        "WhileStatement",
        "PlainStatement",
        "Assignment",
        "Boolean",
        "Int",
        "IntArray",
        "VariableDeclaration",
        "Parameter",
        "ParameterList",
        "MainParameterList",
        "MainDeclaration",
        "MethodBody",
        "MethodDeclaration",
        "ReturnStatement",
        "ClassDeclaration",
        "ClassHeader",
        "Extends",
        "ClassBody",
        "ClassVarDeclaration",
        "ClassVarDeclarations",
        "ClassMethodDeclarations",
    };
}
